/*
 * Logs, for each broadcast, whether AllPlayUtils reports the network as available; WebServer
 * registers it for Wi-Fi state and network-state changes and passes itself in as webServer.
 */
package com.htc.wifidisplay.engine.service.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;

class WifiStateReceiver extends BroadcastReceiver {

	final WebServer webServer;

	WifiStateReceiver(WebServer webServer) {
		this.webServer = webServer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AllPlayUtils.isNetworkAvailable(context) == false) {
			Log.d("WebServer", " [registerWifiStateReceiver] network not available");
		} else
			Log.d("WebServer", " [registerWifiStateReceiver] network available");
	}
}
