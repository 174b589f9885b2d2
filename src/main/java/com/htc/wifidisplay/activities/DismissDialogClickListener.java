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
		// Dismissing closes the dialog; the value of "which" is not used.
		activity.switchDialog(0);
	}
}
