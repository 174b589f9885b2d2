/*
 * Finishes the owning ThemedActivity when the close-all broadcast arrives; ThemedActivity.onCreate
 * registers it for that broadcast. The isFinishing check keeps a repeated broadcast from calling
 * finish on an activity that is already closing.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class CloseAllActivitiesReceiver extends BroadcastReceiver {

    final ThemedActivity activity;

    CloseAllActivitiesReceiver(ThemedActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d(activity.logTag, "mCloseAllActivitiesReceiver " + activity.isFinishing());

        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
