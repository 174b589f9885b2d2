/*
 * Each click is logged under the GesturesUp screen's tag and then passed to its goBack; the
 * listener holds only that screen.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.util.Log;
import android.view.View;

/**
 * Sends the Back button to goBack.
 */
class GesturesUpBackListener implements android.view.View.OnClickListener
{
	final GesturesUp activity;
	GesturesUpBackListener(GesturesUp act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Log.d(activity.tag, "back btn click");
		activity.goBack();
	}

}
