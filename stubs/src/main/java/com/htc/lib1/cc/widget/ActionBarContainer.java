// Stand-in for HTC's action-bar container (com.htc.lib1.cc.widget.ActionBarContainer): the row inside the action
// bar, with a back-up button at the start, the centre views, and a progress indicator at the end.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ActionBarContainer extends LinearLayout {
    private final ImageButton backUp;
    private final LinearLayout center;
    private final ProgressBar progress;

    public ActionBarContainer(Context context) {
        this(context, null);
    }

    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backUp = new ImageButton(context, null, android.R.attr.actionButtonStyle);
        TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.homeAsUpIndicator });
        backUp.setImageDrawable(a.getDrawable(0));
        a.recycle();
        backUp.setVisibility(View.GONE);
        center = new LinearLayout(context);
        center.setOrientation(HORIZONTAL);
        center.setGravity(Gravity.CENTER_VERTICAL);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setIndeterminate(true);
        addView(backUp, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(center, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBackUpEnabled(boolean enabled) {
        backUp.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setBackUpOnClickListener(View.OnClickListener listener) {
        backUp.setOnClickListener(listener);
    }

    public void addCenterView(View view) {
        center.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setProgressVisibility(int visibility) {
        progress.setVisibility(visibility);
    }

    public int getProgressVisibility() {
        return progress.getVisibility();
    }
}
