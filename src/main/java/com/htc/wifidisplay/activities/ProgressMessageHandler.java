/*
 * Passes each message's arg1 to StartConfiguringActivity.setProgressNumber. The what field is not
 * checked, so every message is treated as a progress update.
 */
package com.htc.wifidisplay.activities;

import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler extends Handler {

    final StartConfiguringActivity activity;

    ProgressMessageHandler(StartConfiguringActivity activity_) {
        activity = activity_;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.setProgressNumber(msg.arg1);
    }
}
