/*
 * Done button listener for the scan option dialog that pairs names[j] with checked[j] in a map and
 * hands the map to the engine helper's setStateMap.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

import java.util.HashMap;

class MediaOutputScanDoneListener
	implements DialogInterface.OnClickListener
{

	final MediaOutputActivity activity;
	final boolean checked[];
	final String names[];

	MediaOutputScanDoneListener(MediaOutputActivity mediaoutputactivity, boolean checked[], String names[])
	{
		activity = mediaoutputactivity;
		this.checked = checked;
		this.names = names;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		Log.d("MediaOutputActivity", "scan option done btn click");
		HashMap<String, Boolean> hashmap = new HashMap<String, Boolean>();
		// The loop runs over checked.length, so names needs at least as many entries, and a
		// repeated name keeps the last checked value.
		for (int j = 0; j < checked.length; j++)
			hashmap.put(names[j], Boolean.valueOf(checked[j]));

		// With no engine helper, the choices are dropped.
		if (activity.getEngineHelper() != null)
			activity.getEngineHelper().setStateMap(hashmap);
	}
}
