package com.htc.allplaysharemodule.activity;

import com.htc.lib1.cc.util.HtcCommonUtil;

/**
 * Only sets a flag. ThemedActivity acts on it at its next onResume by finishing.
 */
class ThemeChangeListener implements HtcCommonUtil.ThemeChangeObserver {
	final ThemedActivity activity;
	ThemeChangeListener(ThemedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onThemeChange(int themeType) {
		// only the observed theme types 1 and 0 mark the theme as changed
		if (themeType == 1
				|| themeType == 0) {
			activity.themeChanged = true;
		}
	}
}
