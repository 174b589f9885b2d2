/*
 * Dialog button listener that finishes the owning DongleSettingActivity whichever button is
 * pressed, with no other work.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DongleSettingFinishListener
	implements DialogInterface.OnClickListener
{

	final DongleSettingActivity activity;

	DongleSettingFinishListener(DongleSettingActivity dongleSettingActivity)
	{
		activity = dongleSettingActivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		activity.finish();
	}
}
