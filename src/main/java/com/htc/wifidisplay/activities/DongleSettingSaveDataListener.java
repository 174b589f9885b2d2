/*
 * Dialog button listener that logs the call through DebugLog under the activity's tag and then
 * calls connectToSaveDate on the owning DongleSettingActivity, whichever button was pressed.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.utilities.DebugLog;

class DongleSettingSaveDataListener
	implements DialogInterface.OnClickListener
{

	final DongleSettingActivity activity;

	DongleSettingSaveDataListener(DongleSettingActivity dongleSettingActivity)
	{
		activity = dongleSettingActivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		DebugLog.logCall(activity.tag, "connectToSaveDate()");
		activity.connectToSaveDate();
	}
}
