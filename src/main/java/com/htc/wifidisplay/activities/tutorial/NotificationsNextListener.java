/*
 * Passes a Finish click on the notifications screen to Notifications.goNext, which only finishes
 * that activity.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.util.Log;
import android.view.View;

class NotificationsNextListener implements android.view.View.OnClickListener
{
	final Notifications activity;
	NotificationsNextListener(Notifications act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Log.d(activity.tag, "next btn click");
		activity.goNext();
	}

}
