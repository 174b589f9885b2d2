// Stand-in for HTC's message list row (com.htc.lib1.cc.widget.HtcListItemMessageBody): a primary text, a
// secondary text and a body text, one under the other.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HtcListItemMessageBody extends LinearLayout {
    private final TextView primary;
    private final TextView secondary;
    private final TextView body;

    public HtcListItemMessageBody(Context context) {
        this(context, null);
    }

    public HtcListItemMessageBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primary = new TextView(context);
        primary.setTextAppearance(android.R.style.TextAppearance_Medium);
        secondary = new TextView(context);
        secondary.setTextAppearance(android.R.style.TextAppearance_Small);
        body = new TextView(context);
        addView(primary);
        addView(secondary);
        addView(body);
    }

    public void setPrimaryText(int resId) {
        primary.setText(resId);
    }

    public void setSecondaryText(int resId) {
        secondary.setText(resId);
    }

    public void setBodyText(String text) {
        body.setText(text);
    }
}
