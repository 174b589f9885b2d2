package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

/**
 * Starts the firmware update (update available, or retry after an update error).
 */
class UpdateClickListener implements DialogInterface.OnClickListener
{
	UpdateClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}
	final AdvancedSettingActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.switchDialog(10);
		activity.connectToUpdate();
	}
}
