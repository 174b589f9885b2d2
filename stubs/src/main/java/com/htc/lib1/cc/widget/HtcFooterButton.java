// Stand-in for HTC's footer button (com.htc.lib1.cc.widget.HtcFooterButton): a platform Button.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class HtcFooterButton extends Button {
    public HtcFooterButton(Context context) {
        super(context);
    }

    public HtcFooterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtcFooterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
