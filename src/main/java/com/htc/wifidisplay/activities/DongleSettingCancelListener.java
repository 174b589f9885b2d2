/*
 * Dialog button listener that, whichever button is pressed, resets the owning
 * DongleSettingActivity's dialog state to 0 through setDialogState.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DongleSettingCancelListener
	implements DialogInterface.OnClickListener
{

	final DongleSettingActivity activity;

	DongleSettingCancelListener(DongleSettingActivity dongleSettingActivity)
	{
		activity = dongleSettingActivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		activity.setDialogState(0);
	}
}
