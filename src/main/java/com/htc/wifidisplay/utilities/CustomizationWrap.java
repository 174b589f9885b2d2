/*
 * Reads the device SKU and region once, when the class loads, from the system customization
 * reader, and offers region-dependent helpers built on them. The region test gates other code such
 * as Bluetooth toggling. The string and toast helpers produce a Wi-Fi/Bluetooth prompt in which
 * "Wi-Fi" is always shown as "WLAN".
 */
package com.htc.wifidisplay.utilities;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.htc.lib0.customization.HtcWrapCustomizationManager;
import com.htc.lib0.customization.HtcWrapCustomizationReader;
import com.htc.wifidisplay.R;

public class CustomizationWrap {
    private static int defaultSkuId = 0;
    private static int defaultRegion = 0;
    public static int featureMask = 0x1f;

    public static int skuId;
    private static int chinaRegionId;
    private static int regionId;

    static {
        skuId = defaultSkuId;
        chinaRegionId = 3;
        regionId = defaultRegion;

        try {
            HtcWrapCustomizationManager manager = new HtcWrapCustomizationManager();
            HtcWrapCustomizationReader reader = manager.getCustomizationReader("system", 1, true);

            if (reader != null) {
                skuId = reader.readInteger("sku_id", defaultSkuId);
                Log.d("CustomizationWrap", String.format("sku id: %d", skuId));

                regionId = reader.readInteger("region", defaultRegion);
                Log.d("CustomizationWrap", String.format("region id: %d", regionId));
            }
        } catch (Exception ex) {
            Log.e("CustomizationWrap", "cannot read customization value");
            ex.printStackTrace();
        }
    }

    public static boolean isChinaRegion() {
        Log.d("CustomizationWrap", String.format("region id: %d", regionId));
        // True only when the loaded region equals chinaRegionId; with the default region 0 it is
        // false.
        return chinaRegionId == regionId;
    }

    public static String replaceWifiWithWlan(String message) {
        if (null == message) {
            Log.w("CustomizationWrap", "replaceWifiToWlan null msg");
            return "";
        }

        // Plain substring replacement, so "Turn on Wi-Fi" becomes "Turn on WLAN"; null input gives
        // an empty string.
        return message.replace("Wi-Fi", "WLAN");
    }

    public static void showWifiBtToast(Context ctx) {
        if (null == ctx) {
            Log.e("CustomizationWrap", "skip showChinaToast, null ctx");
            return;
        }

        WifiManager wifiMgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
        boolean wifiEnabled = wifiMgr.isWifiEnabled();
        boolean btEnabled = bta.isEnabled();

        Log.d("CustomizationWrap", String.format("wifi enabled: %b, bt enabled: %b", wifiEnabled, btEnabled));

        // Shows the prompt if either radio is off, and nothing when both are on.
        if (!wifiEnabled || !btEnabled) {
            String message = ctx.getString(R.string.need_to_turn_on_wifi_bt);
            message = replaceWifiWithWlan(message);

            Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    (int) ctx.getResources().getDimension(R.dimen.margin_m));
            toast.show();
        }
    }
}
