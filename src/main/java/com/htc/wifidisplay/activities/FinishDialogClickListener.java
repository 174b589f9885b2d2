/*
 * Dialog button listener that finishes its activity on any button click, without closing the
 * dialog through switchDialog first.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener
{
	FinishDialogClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}
	final AdvancedSettingActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
