/*
 * Relays configuration state broadcasts to StartConfiguringActivity's handler as what 1.
 * StartConfigHandler then acts on the state code carried in arg1.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.htc.wifidisplay.utilities.WfdConstants;

class ConfigStateReceiver extends BroadcastReceiver {

    final StartConfiguringActivity activity;

    ConfigStateReceiver(StartConfiguringActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = new Message();
        msg.what = 1;

        // The extra is keyed by the state-change action constant. An intent without it yields 0,
        // which matches none of the states 38, 60 or 54, so nothing happens beyond logging.
        msg.arg1 = intent.getIntExtra(WfdConstants.wfdStateChangeAction, 0);

        activity.handler.sendMessage(msg);
    }
}
