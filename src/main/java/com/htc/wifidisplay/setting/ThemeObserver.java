/*
 * Theme-change callback that logs every notified type and raises the activity's themeChanged flag
 * only for types 0 and 1.
 */
package com.htc.wifidisplay.setting;

import android.util.Log;

import com.htc.lib1.cc.util.HtcCommonUtil;

class ThemeObserver implements HtcCommonUtil.ThemeChangeObserver{
	final MediaLinkSettingActivity activity;
	ThemeObserver(MediaLinkSettingActivity activity){
		this.activity = activity;
	}
	
	public void onThemeChange(int themeType) {
		Log.i(activity.tag, "[onThemeChange] type = " + themeType);
		if(themeType == 1 || themeType == 0) {
			// Only ever set to true here; this observer never resets it.
			activity.themeChanged = true;
		}
	}
}
