// Stand-in for HTC's check-box preference (com.htc.lib1.cc.widget.preference.HtcCheckBoxPreference): a platform
// CheckBoxPreference.
package com.htc.lib1.cc.widget.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

public class HtcCheckBoxPreference extends CheckBoxPreference {
    public HtcCheckBoxPreference(Context context) {
        super(context);
    }

    public HtcCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtcCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
