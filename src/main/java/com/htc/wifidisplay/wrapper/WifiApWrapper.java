/*
 * Reports whether the Wi-Fi access point is enabled by reflectively calling
 * WifiManager.isWifiApEnabled, returning false whenever the lookup or call fails.
 */
package com.htc.wifidisplay.wrapper;

import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

public class WifiApWrapper {
    public WifiApWrapper() {
    }

    public static boolean isWifiApEnabled(WifiManager wifiManager) {
        boolean bRet = false;
        Class methodClass = null;
        try {
            methodClass = Class.forName("android.net.wifi.WifiManager");
            Method mtd = methodClass.getMethod("isWifiApEnabled");
            // A null wifiManager or a null result throws inside the try, so the method returns
            // false.
            Boolean retBoolean = (Boolean) mtd.invoke(wifiManager);
            Log.d("HtcWrapWifiManager", "is isWifiApEnabled " + retBoolean.booleanValue());
            bRet = retBoolean.booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }
}
