// Stand-in for HTC's rimmed button (com.htc.lib1.cc.widget.HtcRimButton): a platform Button.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class HtcRimButton extends Button {
    public HtcRimButton(Context context) {
        super(context);
    }

    public HtcRimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtcRimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
