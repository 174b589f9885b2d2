package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener
{
	DismissDialogClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}

	final AdvancedSettingActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing resets to state 0; the value of "which" is not used.
		activity.setState(0);
	}
}
