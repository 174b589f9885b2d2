/*
 * Builds a yes/no or OK/cancel alert that offers to open the store page of an app, in one of two
 * text variants chosen by type. The positive button calls triggerDownload and the negative one
 * does nothing. While the dialog lives, it listens for system-dialog-close and screen-off
 * broadcasts and unregisters that receiver in its own onDismiss. DismissHandler can also dismiss
 * it through message 116.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.wifidisplay.R;

public class DownloadBoomSoundDialog extends HtcAlertDialog implements DialogInterface.OnDismissListener {

    /**
     * Created in the constructor; dismisses alertDialog when it gets message 116.
     */
    final DismissHandler dismissHandler;

    private Context context;

    /**
     * Always points at this dialog, so DismissHandler can dismiss it.
     */
    HtcAlertDialog alertDialog;

    /**
     * Text resource for the body, replaced in setupDialog according to the type.
     */
    int contentResId = R.string.download_htcconnect_content_reiminder;

    /**
     * Registered in the constructor and unregistered in onDismiss.
     */
    private BroadcastReceiver closeReceiver= new UiActionListener(this);
    
    /**
     * Order matters: buttons and text are set before the dismiss listener and receiver exist, so
     * the receiver is registered only once the dialog is fully built.
     */
    public DownloadBoomSoundDialog(Context context, int type) {
        super(context);
        this.context = context;

        setupDialog(type);

        alertDialog = this;

        // Listening to its own dismissal ties the receiver's unregistration to every path that
        // closes the dialog.
        this.setOnDismissListener(this);
        this.dismissHandler = new DismissHandler(this);
        registerCloseReceiver();
    }

    private void registerCloseReceiver() {
        Log.d("DownloadBoomSoundDialog", "registerReceiver");
        IntentFilter filter = new IntentFilter();
        // Close-system-dialogs and screen-off are the two broadcasts the receiver gets.
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(closeReceiver, filter);
    }

    /**
     * Type 1 shows the reminder text with yes/no buttons; type 2 shows the settings text with
     * OK/cancel. Any other type logs an error but still builds the dialog with the reminder text
     * and yes/no.
     */
    private void setupDialog(int type) {
        int positiveButtonString = R.string.va_yes;
        int negativeButtonString = R.string.va_no;

        switch (type) {
            case 1:
                contentResId = R.string.download_htcconnect_content_reiminder;
                break;

            case 2:
                contentResId = R.string.download_htcconnect_content_settings;
                positiveButtonString = R.string.va_ok;
                negativeButtonString = R.string.va_cancel;
                break;

            default:
                Log.e("DownloadBoomSoundDialog", "not defined type in createDialog");
                break;
        }

        this.setTitle(R.string.download_htcconnect_title);
        this.setMessage(context.getText(contentResId));
        this.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(positiveButtonString), new PositiveClickListener(this));
        this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(negativeButtonString), new NegativeClickListener(this));
    }

    /**
     * Opens the app's store listing; NEW_TASK is added because the context may not be an Activity.
     */
    void triggerDownload() {
        Log.d("DownloadBoomSoundDialog", "tirggerDownloadHtcConnect....");
        try {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.htc.allplay"));
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (ActivityNotFoundException anfe) {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.htc.allplay"));
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
    }

    /**
     * unregisterReceiver throws if the receiver is no longer registered, e.g. on a second
     * dismissal; the catch turns that into a log line.
     */
    public void onDismiss(DialogInterface dialog) {
        if (context != null && closeReceiver != null) {
            try {
                context.unregisterReceiver(closeReceiver);
                Log.d("DownloadBoomSoundDialog", "unregisterReceiver");
            } catch (Exception e) {
                Log.e("DownloadBoomSoundDialog", e.toString());
            }
        }
    }
}
