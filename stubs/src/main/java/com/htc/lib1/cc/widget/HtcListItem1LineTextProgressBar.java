// Stand-in for HTC's list text with a progress bar (com.htc.lib1.cc.widget.HtcListItem1LineTextProgressBar): one
// line of text over a horizontal progress bar.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HtcListItem1LineTextProgressBar extends LinearLayout {
    private final TextView primary;
    private final ProgressBar progressBar;

    public HtcListItem1LineTextProgressBar(Context context) {
        this(context, null);
    }

    public HtcListItem1LineTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primary = new TextView(context);
        primary.setTextAppearance(android.R.style.TextAppearance_Medium);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(primary);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPrimaryText(int resId) {
        primary.setText(resId);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
