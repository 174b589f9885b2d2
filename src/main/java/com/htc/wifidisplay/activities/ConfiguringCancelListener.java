/*
 * Handles the cancel button on the configuring screen. It stops configuring, then asks
 * WirelessDisplayUtils for the mirror state through the application context, and finally closes
 * the activity.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;
import android.view.View;

import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.dongle.WirelessDisplayUtils;

class ConfiguringCancelListener implements android.view.View.OnClickListener {

    final StartConfiguringActivity activity;

    ConfiguringCancelListener(StartConfiguringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.d(activity.tag, "onClick");
        // Configuring is stopped before the mirror state is read and before the activity finishes.
        activity.stopConfiguring();
        WirelessDisplayUtils.getMirrorState(TubeApplication.getAppContext());
        activity.finish();
    }
}
