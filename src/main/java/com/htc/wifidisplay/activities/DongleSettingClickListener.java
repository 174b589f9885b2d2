/*
 * View click listener that forwards every click, whichever view it comes from, to the owning
 * DongleSettingActivity's connectToSaveDate.
 */
package com.htc.wifidisplay.activities;

import android.view.View;

class DongleSettingClickListener
	implements android.view.View.OnClickListener
{

	final DongleSettingActivity activity;

	DongleSettingClickListener(DongleSettingActivity dongleSettingActivity)
	{
		activity = dongleSettingActivity;
	}

	public void onClick(View view)
	{
		activity.connectToSaveDate();
	}
}
