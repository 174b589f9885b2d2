package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

/**
 * Retry of the connect-error dialog: checks for a firmware update again.
 */
class ConnectErrorRetryListener implements DialogInterface.OnClickListener
{
	ConnectErrorRetryListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}
	final AdvancedSettingActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.connectToCheckUpdate();
	}
}
