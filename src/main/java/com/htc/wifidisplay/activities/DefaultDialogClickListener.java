package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DefaultDialogClickListener implements DialogInterface.OnClickListener
{
	DefaultDialogClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}

	final AdvancedSettingActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every button closes the dialog, since the value of "which" is never checked.
		activity.switchDialog(0);
	}
}
