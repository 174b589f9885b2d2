package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

/**
 * Retry of the retrieve-error dialog: fetches the dongle settings again.
 */
class RetryClickListener implements DialogInterface.OnClickListener
{
	RetryClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}
	final AdvancedSettingActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.connectToRetrieveData();
	}
}
