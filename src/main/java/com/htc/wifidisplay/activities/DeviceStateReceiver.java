/*
 * Forwards configuring progress broadcasts to StartConfiguringActivity's uiHandler as what 3, with
 * the progress number in arg1. This goes to uiHandler, not to the state handler.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.htc.wifidisplay.utilities.WfdConstants;

class DeviceStateReceiver extends BroadcastReceiver {

    final StartConfiguringActivity activity;

    DeviceStateReceiver(StartConfiguringActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = new Message();
        msg.what = 3;

        // A broadcast without the progress extra sends 0 as the progress number.
        msg.arg1 = intent.getIntExtra(WfdConstants.configuringProgressNumberKey, 0);

        activity.uiHandler.sendMessage(msg);
    }
}
