// Stand-in for HTC's empty view (com.htc.lib1.cc.widget.HtcEmptyView): a centred text shown in place of an empty
// or loading list, in capitals unless the caller turns that off.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class HtcEmptyView extends TextView {
    public HtcEmptyView(Context context) {
        this(context, null);
    }

    public HtcEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setAllCaps(true);
    }

    public void disableAllCaps() {
        setAllCaps(false);
    }
}
