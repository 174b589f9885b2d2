package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener
{
	CancelDialogClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}

	final AdvancedSettingActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancelling returns the activity to state 0, whichever button was pressed.
		activity.setState(0);
	}
}
