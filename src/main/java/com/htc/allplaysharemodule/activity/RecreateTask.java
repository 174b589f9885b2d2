/*
 * Runnable that ThemedActivity posts when the font scale changes: it sends change type 4 to the
 * common theme utility, then recreates the activity.
 */
package com.htc.allplaysharemodule.activity;

import com.htc.lib1.cc.util.HtcCommonUtil;

class RecreateTask implements Runnable {
	final ThemedActivity activity;
	RecreateTask(ThemedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		HtcCommonUtil.notifyChange(activity.context, 4);
		activity.recreate();
	}
}
