// Stand-in for HTC's overlap layout (com.htc.lib1.cc.widget.HtcOverlapLayout): a frame that may lie under the
// status bar and the action bar, and keeps its content below either of them on request (padding only for the
// part that the bar really covers).
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HtcOverlapLayout extends FrameLayout {
    private boolean insetActionBarTop;
    private boolean insetStatusBar;
    private final int[] location = new int[2];

    public HtcOverlapLayout(Context context) {
        this(context, null);
    }

    public HtcOverlapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the content below the action bar. */
    public void setInsetActionbarTop(boolean inset) {
        insetActionBarTop = inset;
        requestLayout();
    }

    /** Keeps the content below the status bar. */
    public void setInsetStatusBar(boolean inset) {
        insetStatusBar = inset;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int covered = 0;
        if (insetStatusBar) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id != 0) {
                covered += getResources().getDimensionPixelSize(id);
            }
        }
        if (insetActionBarTop) {
            TypedArray a = getContext().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
            covered += a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
        getLocationInWindow(location);
        int padding = Math.max(0, covered - location[1]);
        if (padding != getPaddingTop()) {
            setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
            // the content is measured again for the room below the padding
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
