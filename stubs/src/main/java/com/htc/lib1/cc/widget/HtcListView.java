// Stand-in for HTC's list view (com.htc.lib1.cc.widget.HtcListView): a platform ListView. It keeps the divider
// controller the code gives it; the rows are divided by the platform list's own divider, and rows are not
// animated.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HtcListView extends ListView {
    private IDividerController dividerController;

    public HtcListView(Context context) {
        super(context);
    }

    public HtcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtcListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDividerController(IDividerController controller) {
        dividerController = controller;
    }

    /** Turns one kind of HTC row animation on or off; the stand-in list has none. */
    public void enableAnimation(int kind, boolean enabled) {
    }
}
