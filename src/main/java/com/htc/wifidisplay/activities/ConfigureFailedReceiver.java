/*
 * Turns each received broadcast into a handler message with what set to 1 and arg1 holding the
 * intent's integer extra keyed by WfdConstants.wfdStateChangeAction, so the owning activity reacts
 * to the state on its handler's thread.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.htc.wifidisplay.utilities.WfdConstants;

class ConfigureFailedReceiver extends BroadcastReceiver
{

    final ConfigureFailedInternalActivity activity;

    ConfigureFailedReceiver(ConfigureFailedInternalActivity confailedinternalactivity)
    {
        super();
        activity = confailedinternalactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        Message message = new Message();
        message.what = 1;
        // Falls back to 0 when the intent carries no such extra.
        message.arg1 = intent.getIntExtra(WfdConstants.wfdStateChangeAction, 0);
        activity.handler.sendMessage(message);
    }
}
