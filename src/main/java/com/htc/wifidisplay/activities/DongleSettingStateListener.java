/*
 * Callback for dongle setting results that hands each outcome to the activity's handler as a new
 * Message whose arg1 codes the event: 1 for init complete, 2 for a get error, 3 for post complete
 * and 4 for a post error. The error strings are dropped; only the code reaches the handler.
 */
package com.htc.wifidisplay.activities;

import android.os.Message;

import com.htc.wifidisplay.callbacks.DongleSettingListener;
import com.htc.wifidisplay.utilities.DebugLog;

class DongleSettingStateListener
	implements DongleSettingListener
{

	final DongleSettingActivity activity;

	DongleSettingStateListener(DongleSettingActivity dongleSettingActivity)
	{
		activity = dongleSettingActivity;
	}

	@Override
	public void onInitComplete()
	{
		Message message = new Message();
		message.arg1 = 1;
		activity.handler.sendMessage(message);
	}

	@Override
	public void onGetError(String s)
	{
		Message message = new Message();
		message.arg1 = 2;
		activity.handler.sendMessage(message);
	}

	@Override
	public void onPostComplete()
	{
		Message message = new Message();
		message.arg1 = 3;
		activity.handler.sendMessage(message);
		DebugLog.logTrace(activity.tag);
	}

	@Override
	public void onPostError(String s)
	{
		Message message = new Message();
		message.arg1 = 4;
		activity.handler.sendMessage(message);
		DebugLog.logTrace(activity.tag);
	}

	/**
	 * Firmware check completion sends no message, so the handler never hears about it.
	 */
	@Override
	public void onFirmwareCheckComplete()
	{
	}
}
