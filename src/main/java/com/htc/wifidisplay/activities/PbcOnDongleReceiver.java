/*
 * Forwards each received broadcast to the activity's timer handler as a what 1 message. Its arg1
 * is the int extra read under the key wfdStateChangeAction.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.htc.wifidisplay.utilities.WfdConstants;

class PbcOnDongleReceiver extends BroadcastReceiver {

    final PbcOnDongleActivity activity;

    PbcOnDongleReceiver(PbcOnDongleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message timerMessage = new Message();
        timerMessage.what = 1;
        // A missing extra gives state 0, which the handler's inner switch ignores.
        timerMessage.arg1 = intent.getIntExtra(WfdConstants.wfdStateChangeAction, 0);
        activity.timerHandler.sendMessage(timerMessage);
    }
}
