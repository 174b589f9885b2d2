/*
 * Dialog button listener that sets the activity's state to 10 and then asks it to restart the
 * dongle, for any button.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class RestartConfirmClickListener implements DialogInterface.OnClickListener
{
	RestartConfirmClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}

	final AdvancedSettingActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setState(10);
		activity.restartDongle();
	}
}
