// Stand-in for HTC's list row (com.htc.lib1.cc.widget.HtcListItem): a horizontal row of components. The last
// component can be pushed to the row's end, and a vertical divider can stand before it.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class HtcListItem extends LinearLayout {
    private boolean verticalDividerEnabled;

    public HtcListItem(Context context) {
        this(context, null);
    }

    public HtcListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(Color.GRAY);
        divider.setSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()), 0);
        setDividerDrawable(divider);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /** When set, the component before the last takes the free width, so the last one sits at the row's end. */
    public void setLastComponentAlign(boolean align) {
        int count = getChildCount();
        if (count >= 2) {
            LayoutParams lp = (LayoutParams) getChildAt(count - 2).getLayoutParams();
            lp.weight = align ? 1f : 0f;
            requestLayout();
        }
    }

    public void setVerticalDividerEnabled(boolean enabled) {
        verticalDividerEnabled = enabled;
        invalidate();
        requestLayout();
    }

    @Override
    protected boolean hasDividerBeforeChildAt(int childIndex) {
        return verticalDividerEnabled && childIndex == getChildCount() - 1 && childIndex > 0
                && getChildAt(childIndex).getVisibility() != View.GONE;
    }
}
