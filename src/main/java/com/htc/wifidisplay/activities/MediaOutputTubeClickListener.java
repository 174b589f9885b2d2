/*
 * View click listener that launches Tube through TubeApplication on every click, whichever view it
 * comes from, without using the held activity.
 */
package com.htc.wifidisplay.activities;

import android.view.View;

import com.htc.wifidisplay.TubeApplication;

class MediaOutputTubeClickListener
	implements android.view.View.OnClickListener
{

	final MediaOutputActivity activity;

	MediaOutputTubeClickListener(MediaOutputActivity mediaoutputactivity)
	{
		activity = mediaoutputactivity;
	}

	public void onClick(View view)
	{
		TubeApplication.launchTube();
	}
}
