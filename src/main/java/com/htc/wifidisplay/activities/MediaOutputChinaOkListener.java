/*
 * OK button listener for the region prompt dialog. It saves the never-ask-again choice held in the
 * shared checked[0], then starts the engine if the required permissions are already granted, and
 * otherwise asks for them.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.PreferenceUtil;

class MediaOutputChinaOkListener
	implements DialogInterface.OnClickListener
{

	final MediaOutputActivity activity;
	final boolean checked[];

	MediaOutputChinaOkListener(MediaOutputActivity mediaoutputactivity, boolean flag[])
	{
		activity = mediaoutputactivity;
		checked = flag;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		Log.d("MediaOutputActivity", (new StringBuilder()).append("ChinaRegion and Press OK, checked: ").append(checked[0]).toString());
		PreferenceUtil.setNeverAskMeAgain(activity.getAppContext(), checked[0]);
		// A permission request that is already in progress is not started a second time.
		if (activity.permissionManager.hasRequiredPermissions())
			activity.initEngine();
		else
		if (!activity.permissionManager.isRequesting())
			activity.permissionManager.requestPermissions(activity);
	}
}
