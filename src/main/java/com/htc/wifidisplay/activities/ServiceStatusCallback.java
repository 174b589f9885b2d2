/*
 * Listener that relays settings service events to the activity's handler as messages coded in
 * arg1: 1 when init completes, 2 on a get error, 3 after a post completes, 4 on a post error.
 */
package com.htc.wifidisplay.activities;

import android.os.Message;

import com.htc.wifidisplay.callbacks.DongleSettingListener;
import com.htc.wifidisplay.utilities.DebugLog;

class ServiceStatusCallback implements DongleSettingListener{
	ServiceStatusCallback(AdvancedSettingActivity activity){
		this.activity = activity;
	}
	final AdvancedSettingActivity activity;

	@Override
	public void onInitComplete() {
		Message msg = new Message();
		msg.arg1 = 1;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onPostComplete() {
	
		Message msg = new Message();
		msg.arg1 = 3;
		activity.handler.sendMessage(msg);
		DebugLog.trace(activity.logTag);		
	}

	@Override
	public void onGetError(String reason) {
		// The error reason is not passed on; the handler sees only code 2.
		Message msg = new Message();
		msg.arg1 = 2;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onPostError(String reason) {
		Message msg = new Message();
		msg.arg1 = 4;
		activity.handler.sendMessage(msg);
		DebugLog.trace(activity.logTag);		
	}

	/**
	 * Firmware check results are not sent from this listener.
	 */
	@Override
	public void onFirmwareCheckComplete() {

	}

}
