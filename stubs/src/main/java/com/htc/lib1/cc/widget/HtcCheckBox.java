// Stand-in for HTC's check box (com.htc.lib1.cc.widget.HtcCheckBox): an HtcCompoundButton drawn as the platform's
// check box; a tap toggles it.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HtcCheckBox extends HtcCompoundButton {
    public HtcCheckBox(Context context) {
        this(context, null);
    }

    public HtcCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.checkboxStyle);
    }
}
