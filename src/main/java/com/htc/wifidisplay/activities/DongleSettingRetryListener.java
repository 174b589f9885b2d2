/*
 * Dialog button listener that calls retry on the owning DongleSettingActivity whichever button is
 * pressed, with no other work.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DongleSettingRetryListener
	implements DialogInterface.OnClickListener
{

	final DongleSettingActivity activity;

	DongleSettingRetryListener(DongleSettingActivity dongleSettingActivity)
	{
		activity = dongleSettingActivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		activity.retry();
	}
}
