// Stand-in for HTC's two-line list text (com.htc.lib1.cc.widget.HtcListItem2LineText): a primary text over a
// smaller secondary text, both shown.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HtcListItem2LineText extends LinearLayout {
    private final TextView primary;
    private final TextView secondary;

    public HtcListItem2LineText(Context context) {
        this(context, null);
    }

    public HtcListItem2LineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primary = new TextView(context);
        primary.setTextAppearance(android.R.style.TextAppearance_Medium);
        secondary = new TextView(context);
        secondary.setTextAppearance(android.R.style.TextAppearance_Small);
        addView(primary);
        addView(secondary);
    }

    public void setPrimaryText(int resId) {
        primary.setText(resId);
    }

    public void setPrimaryText(CharSequence text) {
        primary.setText(text);
    }

    public void setSecondaryText(int resId) {
        secondary.setText(resId);
    }

    public void setSecondaryText(CharSequence text) {
        secondary.setText(text);
    }

    public void setSecondaryTextVisibility(int visibility) {
        secondary.setVisibility(visibility);
    }
}
