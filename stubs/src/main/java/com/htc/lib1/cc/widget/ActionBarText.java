// Stand-in for HTC's action-bar text (com.htc.lib1.cc.widget.ActionBarText): a title with an optional second line
// under it, shown in the action bar and coloured by the bar's theme.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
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
        super(barContext(context), attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        primary = new TextView(getContext());
        primary.setTextAppearance(android.R.style.TextAppearance_Medium);
        primary.setSingleLine(true);
        secondary = new TextView(getContext());
        secondary.setTextAppearance(android.R.style.TextAppearance_Small);
        secondary.setSingleLine(true);
        secondary.setVisibility(View.GONE);
        addView(primary);
        addView(secondary);
    }

    /** The context with the action bar's own theme (the theme's actionBarTheme), if the theme has one. */
    private static Context barContext(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.actionBarTheme });
        int theme = a.getResourceId(0, 0);
        a.recycle();
        return theme == 0 ? context : new ContextThemeWrapper(context, theme);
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
