/*
 * Applies each queued message's arg1 to the activity as the new progress value, ignoring the
 * message's what.
 */
package com.htc.wifidisplay.activities;

import android.os.Handler;
import android.os.Message;

class ConfiguringProgressHandler extends Handler {

    final StartConfiguringActivity activity;

    ConfiguringProgressHandler(StartConfiguringActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.updateProgress(msg.arg1);
    }
}
