/*
 * Dialog button listener that, whichever button is pressed, resets the owning
 * AdvancedSettingActivity's dialog state to 0 through setDialogState.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class AdvancedSettingClickListener implements DialogInterface.OnClickListener
{

	final AdvancedSettingActivity activity;

	AdvancedSettingClickListener(AdvancedSettingActivity advancedSettingActivity)
	{
		activity = advancedSettingActivity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.setDialogState(0);

	}


}
