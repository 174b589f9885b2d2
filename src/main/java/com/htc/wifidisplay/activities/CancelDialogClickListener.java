/*
 * Dialog button listener that hands any click back to the activity it holds, closing the current
 * dialog through switchDialog(0).
 */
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
		// Cancelling closes the dialog, whichever button was pressed.
		activity.switchDialog(0);
	}
}
