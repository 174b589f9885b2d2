/*
 * Broadcast receiver that finishes the given activity on every intent delivered to it, without
 * checking the intent's action or extras.
 */
package com.htc.wifidisplay.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
	final MediaLinkSettingActivity activity;
	FinishReceiver(MediaLinkSettingActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
};
