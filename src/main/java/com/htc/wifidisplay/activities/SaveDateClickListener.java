/*
 * Dialog button listener that logs an info line and then calls connectToSaveDate() on its
 * activity, regardless of which button was clicked.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.utilities.DebugLog;

class SaveDateClickListener implements DialogInterface.OnClickListener{

	SaveDateClickListener(AdvancedSettingActivity activity){
		this.activity = activity;
	}
    final AdvancedSettingActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DebugLog.info(activity.logTag, "connectToSaveDate()");
    	activity.connectToSaveDate();
	}
}
