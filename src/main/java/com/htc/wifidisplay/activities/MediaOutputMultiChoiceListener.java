package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class MediaOutputMultiChoiceListener
	implements DialogInterface.OnMultiChoiceClickListener
{

	final MediaOutputActivity activity;
	final boolean checked[];

	MediaOutputMultiChoiceListener(MediaOutputActivity mediaoutputactivity, boolean aflag[])
	{
		activity = mediaoutputactivity;
		checked = aflag;
	}

	public void onClick(DialogInterface dialoginterface, int i, boolean flag)
	{
		checked[i] = flag;
	}
}
