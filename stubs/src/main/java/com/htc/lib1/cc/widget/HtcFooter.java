// Stand-in for HTC's footer (com.htc.lib1.cc.widget.HtcFooter): a bar of buttons along the bottom of a screen,
// sharing its width equally; in landscape the buttons can run in reverse order.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class HtcFooter extends LinearLayout {
    private boolean reverseInLandscape;
    private boolean reversed;

    public HtcFooter(Context context) {
        this(context, null);
    }

    public HtcFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** The colour mode of the bar; here every mode draws as the platform's theme does. */
    public void SetDisplayMode(int mode) {
    }

    /** Whether the buttons run in reverse order while the screen is in landscape. */
    public void ReverseLandScapeSequence(boolean reverse) {
        reverseInLandscape = reverse;
        arrange(getResources().getConfiguration());
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.width = 0;
        lp.weight = 1f;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        arrange(newConfig);
    }

    private void arrange(Configuration config) {
        boolean reverse = reverseInLandscape && config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (reverse != reversed) {
            reversed = reverse;
            int count = getChildCount();
            View[] children = new View[count];
            for (int i = 0; i < count; i++) {
                children[i] = getChildAt(i);
            }
            detachAllViewsFromParent();
            for (int i = 0; i < count; i++) {
                attachViewToParent(children[count - 1 - i], i, children[count - 1 - i].getLayoutParams());
            }
            requestLayout();
            invalidate();
        }
    }
}
