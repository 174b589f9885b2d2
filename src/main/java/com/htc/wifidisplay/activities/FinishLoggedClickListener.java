/*
 * Dialog button listener that logs the finish at info level under the activity's log tag, then
 * finishes the activity whichever button was pressed.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.utilities.DebugLog;

class FinishLoggedClickListener implements DialogInterface.OnClickListener
{
	FinishLoggedClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}
	final AdvancedSettingActivity activity;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DebugLog.info( activity.logTag, "finish()");
		activity.finish();
	}
}
