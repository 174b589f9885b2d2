// Stand-in for HTC's progress dialog (com.htc.lib1.cc.app.HtcProgressDialog): an HtcAlertDialog whose content is
// a progress indicator beside its message, like the platform's ProgressDialog (spinner or horizontal bar).
package com.htc.lib1.cc.app;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcAlertDialog;

public class HtcProgressDialog extends HtcAlertDialog {
    /** A spinning wheel beside the message. */
    private static final int STYLE_SPINNER = 0;
    /** A horizontal bar under the message. */
    private static final int STYLE_HORIZONTAL = 1;

    private int progressStyle = STYLE_SPINNER;
    private TextView messageView;
    private CharSequence message;

    public HtcProgressDialog(Context context) {
        super(context);
    }

    /**
     * The indeterminate argument is ignored in this stub, and onCreate always makes the indicator
     * indeterminate. The platform's ProgressDialog.show, by contrast, passes the argument on to
     * setIndeterminate.
     */
    public static HtcProgressDialog show(Context context, CharSequence title, CharSequence message,
            boolean indeterminate) {
        HtcProgressDialog dialog = new HtcProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    /** STYLE_SPINNER or STYLE_HORIZONTAL; takes effect when the dialog is first shown. */
    public void setProgressStyle(int style) {
        progressStyle = style;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        ProgressBar progress;
        if (progressStyle == STYLE_HORIZONTAL) {
            layout.setOrientation(LinearLayout.VERTICAL);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        } else {
            layout.setOrientation(LinearLayout.HORIZONTAL);
            progress = new ProgressBar(context);
        }
        progress.setIndeterminate(true);
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(message);
        if (progressStyle == STYLE_HORIZONTAL) {
            layout.addView(messageView);
            layout.addView(progress, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            layout.addView(progress);
            layout.addView(messageView);
        }
        setView(layout);
        super.onCreate(savedInstanceState);
    }

    /** The message shows beside the progress indicator. */
    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
