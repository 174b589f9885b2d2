/*
 * Asks the owner's DLNA service manager to refresh its renderer list whenever a message arrives.
 * WifiStateReceiver queues these 5000 ms after a Wi-Fi connection, and resetHtcDLNAServiceManager
 * removes pending ones.
 */
package com.htc.wifidisplay.utilities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RefreshHandler extends Handler {
	final DMRDeviceManager owner;
	
	RefreshHandler(DMRDeviceManager owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		Log.d(DMRDeviceManager.TAG, String.format("mRefreshDeviceListHandler handleMessage: %d", msg.what));
		if (owner.dlnaManager != null) {
            owner.dlnaManager.refreshRendererList();
            Log.d(DMRDeviceManager.TAG, "wait 5000ms and refreshRendererList");
		}
	}
};
