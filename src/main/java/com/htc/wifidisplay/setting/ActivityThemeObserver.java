/*
 * Receives theme-change callbacks and sets the owning settings activity's themeChanged flag, which
 * that activity reads on its next resume to decide whether to recreate itself.
 */
package com.htc.wifidisplay.setting;

import android.util.Log;

import com.htc.lib1.cc.util.HtcCommonUtil;

class ActivityThemeObserver implements HtcCommonUtil.ThemeChangeObserver {
    final MediaLinkSettingActivity activity;

    ActivityThemeObserver(MediaLinkSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks the activity for recreation when the theme type is 0 or 1.
     */
    @Override
    public void onThemeChange(int type) {
        Log.i(activity.tag,"[onThemeChange] type = " + type);
        if ( type == 1 || type == 0 )
            activity.themeChanged = true;
    }
}
