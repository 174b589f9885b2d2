/*
 * Turns firmware-check and HTTP results from the dongle-setting listener into messages on the
 * activity's updateHandler, so follow-up work runs on that handler's thread rather than the
 * caller's. Each message carries only a code in arg1: 5 is check complete, 6 is GET error, 7 is
 * POST complete and 8 is POST error.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.callbacks.DongleSettingListener;
import com.htc.wifidisplay.utilities.DebugLog;

class ReleaseNoteFirmwareCallback implements DongleSettingListener {
		private final ReleaseNoteDialogActivity activity;
		
		ReleaseNoteFirmwareCallback(ReleaseNoteDialogActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onFirmwareCheckComplete() {
			Log.d(activity.logTag, "onHttpFirmwareCheckUpdateComplete");
			Message message = new Message();
			message.arg1 = 5;
			activity.updateHandler.sendMessage(message);
			DebugLog.logStack(activity.logTag);
		}
	
		@Override
		public void onGetError(String errMessage) {
			Log.d(activity.logTag, "onHttpGetError");
			Message message = new Message();
			message.arg1 = 6;
			activity.updateHandler.sendMessage(message);
		}
	
		@Override
		public void onPostError(String errMessage) {
			Log.d(activity.logTag, "onHttpPostError");
			Message message = new Message();
			message.arg1 = 8;
			activity.updateHandler.sendMessage(message);
			DebugLog.logStack(activity.logTag);
		}
		
		@Override
		public void onInitComplete() {
			Log.d(activity.logTag, "onHttpGetComplete");
		}
		
		@Override
		public void onPostComplete() {
			Log.d(activity.logTag, "onHttpPostComplete");
			Message message = new Message();
			message.arg1 = 7;
			activity.updateHandler.sendMessage(message);
			DebugLog.logStack(activity.logTag);
		}
		
		
	}
