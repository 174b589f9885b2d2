/*
 * Dialog button listener that closes the current dialog by calling switchDialog(0) on its
 * activity, whichever button was pressed.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener
{
	CloseDialogClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}
	final AdvancedSettingActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.switchDialog(0);
	}
}
