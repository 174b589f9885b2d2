/*
 * Runnable that calls notifyChange with the activity's context and code 4, then recreates the
 * activity.
 */
package com.htc.wifidisplay.setting;

import com.htc.lib1.cc.util.HtcCommonUtil;

class ThemeRecreateTask implements Runnable {
	final MediaLinkSettingActivity activity;
	ThemeRecreateTask(MediaLinkSettingActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		   HtcCommonUtil.notifyChange(activity.context, 4);
       activity.recreate();
	}
}
