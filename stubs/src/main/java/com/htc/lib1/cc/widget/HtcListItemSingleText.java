// Stand-in for HTC's one-line list text (com.htc.lib1.cc.widget.HtcListItemSingleText): a row with one text.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HtcListItemSingleText extends LinearLayout {
    private final TextView text;

    public HtcListItemSingleText(Context context) {
        this(context, null);
    }

    public HtcListItemSingleText(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setTextAppearance(android.R.style.TextAppearance_Medium);
        addView(text);
    }

    public void setText(String value) {
        text.setText(value);
    }
}
