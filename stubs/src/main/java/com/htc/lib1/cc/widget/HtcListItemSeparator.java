// Stand-in for HTC's list separator (com.htc.lib1.cc.widget.HtcListItemSeparator): a section header row with a
// text at index 0 (the one index the code sets).
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HtcListItemSeparator extends LinearLayout {
    private final TextView[] texts;

    public HtcListItemSeparator(Context context) {
        this(context, null);
    }

    public HtcListItemSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView text = new TextView(context);
        text.setTextAppearance(android.R.style.TextAppearance_Small);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setAllCaps(true);
        texts = new TextView[] { text };
        addView(text);
    }

    public void setText(int index, int resId) {
        texts[index].setText(resId);
    }

    public void setText(int index, String text) {
        texts[index].setText(text);
    }
}
