/*
 * Sets the owning tutorial activity's themeChanged flag when a theme change of type 0 or 1 is
 * reported; other types are only logged. TutorialActivity.onResume reads the flag and clears it
 * after posting a rebuild.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.util.Log;

import com.htc.lib1.cc.util.HtcCommonUtil;

class ThemeChangeListener implements HtcCommonUtil.ThemeChangeObserver
{
	final TutorialActivity activity;
	ThemeChangeListener(TutorialActivity act)
	{
		activity = act;
	}
	@Override
	public void onThemeChange(int type) {
        Log.i(activity.tag, "[onThemeChange] type = " + type);
        switch (type) {
            case 1:
            case 0:
				activity.themeChanged = true;
                break;
        }
    }
}
