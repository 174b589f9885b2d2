/*
 * Dialog button listener that logs the cancel press and then finishes the owning
 * MediaOutputActivity, whichever button was pressed.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

class MediaOutputCancelListener
	implements DialogInterface.OnClickListener
{

	final MediaOutputActivity activity;

	MediaOutputCancelListener(MediaOutputActivity mediaoutputactivity)
	{
		activity = mediaoutputactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		Log.d("MediaOutputActivity", "ChinaRegion and Press Cancel");
		activity.finish();
	}
}
