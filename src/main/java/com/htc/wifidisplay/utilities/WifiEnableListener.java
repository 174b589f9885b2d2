/*
 * Reacts when the hotspot reports it has turned off: it shows the Wi-Fi-enabling toast and stores
 * it in the owner so disableWifiIfNeeded can cancel it. It then enables Wi-Fi through the owner so
 * the owner's flags update. A report that the hotspot turned on is only logged.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import com.htc.wifidisplay.R;

class WifiEnableListener implements WifiApManager.WifiApStateListener {

	final WifiDisplayUtils owner;
	final Context context;
	final WifiManager wifiManager;

	WifiEnableListener(WifiDisplayUtils owner, Context context, WifiManager wifiManager) {
		this.owner = owner;
		this.context = context;
		this.wifiManager = wifiManager;
	}

	@Override
	public void onWifiApStateChanged(boolean enable) {
		Log.d("UIUtil", String.format("onWifiApStateChanged: %b",
				new Object[] { Boolean.valueOf(enable) }));
		if (!enable) {
			owner.enablingToast = Toast.makeText(context, context
					.getString(R.string.wifi_enabling), 1);
			owner.enablingToast.show();
			owner.enableWifi(wifiManager);
		}
	}
}
