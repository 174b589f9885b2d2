/*
 * Theme observer that sets ThemedActivity's themeChanged flag when the change type is 0 or 1;
 * other types are only logged. The next onResume reads the flag through isRecreateNeeded, posts a
 * recreate and clears the flag.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;

import com.htc.lib1.cc.util.HtcCommonUtil;

class ThemeChangeListener implements HtcCommonUtil.ThemeChangeObserver {

    final ThemedActivity activity;

    ThemeChangeListener(ThemedActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onThemeChange(int type) {
        Log.i(activity.logTag, "[onThemeChange] type = " + type);
        if (type == 1 || type == 0) {
            activity.themeChanged = true;
        }
    }
}
