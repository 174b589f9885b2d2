/*
 * Each click is logged under the GesturesUp screen's tag and then passed to its goNext; the
 * listener holds only that screen.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.util.Log;
import android.view.View;

/**
 * Sends the Next button to goNext.
 */
class GesturesUpNextListener implements android.view.View.OnClickListener
{
	final GesturesUp activity;
	GesturesUpNextListener(GesturesUp act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Log.d(activity.tag, "next btn click");
		activity.goNext();
	}

}
