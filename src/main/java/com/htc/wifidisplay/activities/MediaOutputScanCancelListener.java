/*
 * Dialog button listener for the scan option dialog's cancel button that only logs the press and
 * leaves the activity unchanged.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

class MediaOutputScanCancelListener
	implements DialogInterface.OnClickListener
{

	final MediaOutputActivity activity;

	MediaOutputScanCancelListener(MediaOutputActivity mediaoutputactivity)
	{
		activity = mediaoutputactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		Log.d("MediaOutputActivity", "scan option cancel btn click");
	}
}
