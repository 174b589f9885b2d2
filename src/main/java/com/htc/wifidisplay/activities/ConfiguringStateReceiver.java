/*
 * Turns service state broadcasts into what 1 messages on the activity's stateHandler, which
 * decides whether configuring ends.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.htc.wifidisplay.utilities.WfdConstants;

class ConfiguringStateReceiver extends BroadcastReceiver {

    final StartConfiguringActivity activity;

    ConfiguringStateReceiver(StartConfiguringActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = new Message();
        msg.what = 1;
        // The state is read from the extra keyed by wfdServiceStateChangeAction. A missing extra
        // gives 0, which matches none of the states the handler acts on.
        msg.arg1 = intent.getIntExtra(WfdConstants.wfdServiceStateChangeAction, 0);
        activity.stateHandler.sendMessage(msg);
    }
}
