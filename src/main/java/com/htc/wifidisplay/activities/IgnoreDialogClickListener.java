package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class IgnoreDialogClickListener implements DialogInterface.OnClickListener
{
	IgnoreDialogClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}

	final AdvancedSettingActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ignoring resets to state 0 and takes no other action.
		activity.setState(0);
	}
}
