/*
 * Done button handler for StartConfiguringActivity. It resets the status bar background, cancels
 * the running media link task on the application's engine, and then finishes the activity, in that
 * order.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;
import android.view.View;

import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;

class DoneClickListener implements View.OnClickListener {

    final StartConfiguringActivity activity;

    DoneClickListener(StartConfiguringActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        Log.d(activity.tag, "onClick");
        activity.switchStatusBarBackground();
        WirelessDisplayUtils.cancelMediaLinkRunningTask(TubeApplication.getEngine());
        activity.finish();
    }
}
