/*
 * Stops its owning Service when any message arrives: handleMessage logs the start id carried in
 * arg1 and then calls stopSelf, which stops the service whatever that id is.
 */
package com.htc.wifidisplay.engine.service.handler;

import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ServiceCloseSelfHandler extends Handler {
	private static String LOG_TAG = "ServiceCloseSelfHandler";
	private static int MSG_START_ID = -1;	
	private Service selfService;

	/**
	 * Handler's no-argument constructor is used, so messages run on the Looper of the thread that
	 * builds this handler.
	 */
	public ServiceCloseSelfHandler(Service service) {
		selfService = service;
	}

	public void handleMessage(Message msg) {
		Log.d(LOG_TAG, " [handleMessage] - close self startId = " + getStartIdFromMessage(msg));
		stopService();
		super.handleMessage(msg);
	}

	private int getStartIdFromMessage(Message msg) {
		if (msg != null) {			
			return msg.arg1;
		}

		// Reached only for a null message, in which case -1 is logged as the start id.
		return MSG_START_ID;
	}

	private boolean shouldStop(Message msg) {
		if (selfService != null) {
			return selfService.stopSelfResult(getStartIdFromMessage(msg));
		}

		return false;
	}

	private void stopService() {
		if (selfService != null) {			
			Log.d(LOG_TAG, " [stopService] ");
			selfService.stopSelf();			
		} else {
			Log.w(LOG_TAG, " [stopService] Failed.");
		}
	}
}
