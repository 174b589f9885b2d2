/*
 * Finishes the owning tutorial activity when a close-all broadcast arrives, logging whether it was
 * already finishing. TutorialActivity registers it in onCreate and unregisters it in onDestroy.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class CloseAllReceiver extends BroadcastReceiver
{
	final TutorialActivity activity;
	CloseAllReceiver(TutorialActivity act)
	{
		activity = act;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
        Log.d(activity.tag, "mCloseAllActivitiesReceiver " + activity.isFinishing());
        // A broadcast that arrives while the activity is already finishing is only logged, so
        // finish() is not called a second time.
        if(!activity.isFinishing())
            activity.finish();
		
	}
	
}
