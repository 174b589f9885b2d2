// Stand-in for HTC's preference (com.htc.lib1.cc.widget.preference.HtcPreference): a platform Preference.
package com.htc.lib1.cc.widget.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class HtcPreference extends Preference {
    public HtcPreference(Context context) {
        super(context);
    }

    public HtcPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtcPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
