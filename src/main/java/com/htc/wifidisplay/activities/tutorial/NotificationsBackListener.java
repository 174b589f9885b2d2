/*
 * Passes a back-button click on the notifications screen to Notifications.goBack, which reopens
 * the gesture-down screen.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.util.Log;
import android.view.View;

class NotificationsBackListener implements android.view.View.OnClickListener
{
	final Notifications activity;
	NotificationsBackListener(Notifications act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Log.d(activity.tag, "back btn click");
		 activity.goBack();
	}

}
