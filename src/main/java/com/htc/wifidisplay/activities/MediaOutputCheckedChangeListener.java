/*
 * Checkbox listener that logs each change and stores the new checked state in checked[0]. The
 * array is held by reference, so any holder of the same array sees the latest state later.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;

import com.htc.lib1.cc.widget.HtcCompoundButton;

class MediaOutputCheckedChangeListener
	implements HtcCompoundButton.OnCheckedChangeListener
{

	final MediaOutputActivity activity;
	final boolean checked[];

	MediaOutputCheckedChangeListener(MediaOutputActivity mediaoutputactivity, boolean flag[])
	{
		activity = mediaoutputactivity;
		checked = flag;
	}

	public void onCheckedChanged(HtcCompoundButton htccompoundbutton, boolean flag)
	{
		Log.d("MediaOutputActivity", (new StringBuilder()).append("ChinaRegion and never ask me again: ").append(flag).toString());
		checked[0] = flag;
	}
}
