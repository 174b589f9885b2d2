// Stand-in for HTC's action-bar text (com.htc.lib1.cc.widget.ActionBarText): a title with an optional second line
// under it, shown in the action bar.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarText extends LinearLayout {
    private final TextView primary;
    private final TextView secondary;

    public ActionBarText(Context context) {
        this(context, null);
    }

    public ActionBarText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        primary = new TextView(context);
        primary.setTextAppearance(android.R.style.TextAppearance_Medium);
        primary.setSingleLine(true);
        secondary = new TextView(context);
        secondary.setTextAppearance(android.R.style.TextAppearance_Small);
        secondary.setSingleLine(true);
        secondary.setVisibility(View.GONE);
        addView(primary);
        addView(secondary);
    }

    public void setPrimaryText(String text) {
        primary.setText(text);
    }

    public void setPrimaryText(int resId) {
        primary.setText(resId);
    }

    public void setSecondaryText(String text) {
        secondary.setText(text);
        secondary.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
