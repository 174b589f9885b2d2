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
		// Ignoring closes the dialog and takes no other action.
		activity.switchDialog(0);
	}
}
