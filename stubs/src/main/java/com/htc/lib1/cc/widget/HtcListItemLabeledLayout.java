// Stand-in for HTC's labeled list layout (com.htc.lib1.cc.widget.HtcListItemLabeledLayout): a label over the
// component the layout holds (its children from the layout file follow the label).
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HtcListItemLabeledLayout extends LinearLayout {
    private final TextView label;

    public HtcListItemLabeledLayout(Context context) {
        this(context, null);
    }

    public HtcListItemLabeledLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setTextAppearance(android.R.style.TextAppearance_Small);
        addView(label);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }
}
