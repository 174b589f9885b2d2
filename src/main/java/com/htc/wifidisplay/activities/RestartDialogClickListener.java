/*
 * On any button click, moves the activity into state 10 before calling restartDongle(), so the
 * state is set before the restart call.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class RestartDialogClickListener implements DialogInterface.OnClickListener
{
	RestartDialogClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}

	final AdvancedSettingActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setState(10);
		activity.restartDongle();
	}
}
