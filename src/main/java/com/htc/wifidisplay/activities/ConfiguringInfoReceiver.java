/*
 * Bridges configuring progress broadcasts to the configuring activity, carrying the broadcast's
 * progress number in the message's arg1.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.htc.wifidisplay.utilities.WfdConstants;

/**
 * Moves the progress broadcast onto the activity's status handler as message what 3.
 */
class ConfiguringInfoReceiver extends BroadcastReceiver {

    final StartConfiguringActivity activity;

    ConfiguringInfoReceiver(StartConfiguringActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = new Message();
        msg.what = 3;
        // A broadcast without the progress extra yields 0, so progress reads as zero.
        msg.arg1 = intent.getIntExtra(WfdConstants.configuringProgressNumberKey, 0);
        // The message is queued rather than handled inside onReceive, so the statusHandler
        // processes it on its own looper.
        activity.statusHandler.sendMessage(msg);
    }
}
