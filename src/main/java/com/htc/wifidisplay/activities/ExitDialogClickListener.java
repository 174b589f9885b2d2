/*
 * Dialog button listener that leaves the settings flow by calling exitSetting() on its activity,
 * ignoring which button was pressed.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener{
	ExitDialogClickListener(AdvancedSettingActivity activity){
		this.activity = activity;
	}

	final AdvancedSettingActivity activity;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitSetting();	
	}
}
