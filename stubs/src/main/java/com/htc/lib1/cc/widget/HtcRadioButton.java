// Stand-in for HTC's radio button (com.htc.lib1.cc.widget.HtcRadioButton): an HtcCompoundButton drawn as the
// platform's radio button; a tap checks it, and only the code unchecks it.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HtcRadioButton extends HtcCompoundButton {
    public HtcRadioButton(Context context) {
        this(context, null);
    }

    public HtcRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.radioButtonStyle);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }
}
