/*
 * Firmware listener that turns dongle-setting events into messages for the activity's handler,
 * carrying only a code in arg1: 5 after a firmware check, 6 on a get error, 7 after a post, 8 on a
 * post error.
 */
package com.htc.wifidisplay.activities;

import android.os.Message;

import com.htc.wifidisplay.callbacks.DongleSettingListener;
import com.htc.wifidisplay.utilities.DebugLog;

class FirmwareUpdateCallback implements DongleSettingListener{
	FirmwareUpdateCallback(AdvancedSettingActivity activity){
		this.activity = activity;
	}
	final AdvancedSettingActivity activity;
	/**
	 * Init completion sends no message from this listener.
	 */
	@Override
	public void onInitComplete() {

	}

	@Override
	public void onPostComplete() {

		Message msg = new Message();
		msg.arg1 = 7;
		activity.handler.sendMessage(msg);
		DebugLog.trace(activity.logTag);
	}

	@Override
	public void onGetError(String reason) {
		// The reason string is dropped; only the code reaches the handler.
		Message msg = new Message();
		msg.arg1 = 6;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onPostError(String reason) {
		Message msg = new Message();
		msg.arg1 = 8;
		activity.handler.sendMessage(msg);
		DebugLog.trace(activity.logTag);	
	}

	@Override
	public void onFirmwareCheckComplete() {
		Message msg = new Message();
		msg.arg1 = 5;
		activity.handler.sendMessage(msg);
		DebugLog.trace(activity.logTag);		
	}
}
