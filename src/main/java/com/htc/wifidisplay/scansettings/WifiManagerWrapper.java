/*
 * Reports whether the Wi-Fi hotspot is on by calling WifiManager's hidden isWifiApEnabled method
 * through reflection; any exception, including a missing method, is printed and yields false.
 */
package com.htc.wifidisplay.scansettings;

import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

public class WifiManagerWrapper {

	public static boolean queryWifiApEnabled(WifiManager wifiManager) {
		boolean bRet = false;
		try {
			Class<?> wcmClass;
			wcmClass = Class.forName("android.net.wifi.WifiManager");

			Method isWifiApEnabled = wcmClass
					.getMethod("isWifiApEnabled");

			bRet = (boolean) isWifiApEnabled.invoke(wifiManager);

			Log.d("HtcWrapWifiManager", "is isWifiApEnabled " + bRet);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}
}
