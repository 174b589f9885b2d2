/*
 * Multi-choice dialog listener that writes each toggle into the shared checked array at the
 * clicked index; for example, ticking item 2 sets checked[2] to true.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class MediaOutputMultiChoiceListener
	implements DialogInterface.OnMultiChoiceClickListener
{

	final MediaOutputActivity activity;
	final boolean checked[];

	MediaOutputMultiChoiceListener(MediaOutputActivity mediaoutputactivity, boolean checked[])
	{
		activity = mediaoutputactivity;
		this.checked = checked;
	}

	public void onClick(DialogInterface dialoginterface, int i, boolean flag)
	{
		checked[i] = flag;
	}
}
