/*
 * Handles Wi-Fi network state broadcasts registered by initHtcDLNAServiceManager. When the network
 * is connected and Wi-Fi info is present, it refreshes the renderer list at once and queues one
 * more refresh through RefreshHandler after 5000 ms. The work runs under the owner's lock, so it
 * cannot overlap resetHtcDLNAServiceManager clearing dlnaManager.
 */
package com.htc.wifidisplay.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.util.Log;

class WifiStateReceiver extends BroadcastReceiver {
	final DMRDeviceManager owner;
	WifiStateReceiver(DMRDeviceManager owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(DMRDeviceManager.TAG, String.format("wifistatechange.onReceive(%s)", intent));
		if (intent != null) {
		    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		    WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
		    
		    Log.d(DMRDeviceManager.TAG, String.format("networkInfo = %s", networkInfo));
		    Log.d(DMRDeviceManager.TAG, "wifiInfo = " + LogUtil.protectObject(wifiInfo));
		    // Both extras must be present and the network connected. A disconnect or missing info
		    // only logs, so losing Wi-Fi never triggers a refresh.
		    if (networkInfo != null && networkInfo.isConnected() && wifiInfo != null) {
				synchronized (owner.lock) {
					if (owner.dlnaManager != null) {
						Log.d(DMRDeviceManager.TAG, "statechange() refreshRendererList");
						owner.dlnaManager.refreshRendererList();
						if (owner.refreshHandler != null) {
							// Each connected broadcast queues another delayed message and earlier
							// ones are not removed, so three broadcasts within 5000 ms lead to
							// three delayed refreshes.
							Message msg = new Message();
							msg.what = 0;
							owner.refreshHandler.sendMessageDelayed(msg, 5000L);
						} else {
							Log.d(DMRDeviceManager.TAG, "mRefreshDeviceListHandler is null");
						}  
                    } else {
				        Log.d(DMRDeviceManager.TAG, "mDLNAManager is null");
			        }
				} // end synchronized
		    } else {
		        Log.d(DMRDeviceManager.TAG, "wifiInfo is null!");
		    }
		} else {
		    Log.d(DMRDeviceManager.TAG, "intent is null!");
		}
	}
}
