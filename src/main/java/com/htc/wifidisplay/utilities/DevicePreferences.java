/*
 * Persists the last connected wireless display device in the "last_connected_device" preferences
 * file, along with a few generic long and boolean settings. saveLastDeviceInfo writes the type,
 * name, address and last-click type, plus the member ID set for all-play groups.
 * loadLastDeviceInfo reads these back into a type-specific auto-config object. Before reading, it
 * checks a separate legacy Bluetooth file; if a record is found, the old keys are removed and the
 * record is rewritten through saveLastDeviceInfo, so that migration happens only once. The
 * never-ask-again flag lives in its own file, reached through the application context.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.BluetoothInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;
import com.htc.wifidisplay.vo.auto.AllPlayAutoConfig;
import com.htc.wifidisplay.vo.auto.BlackfireAutoConfig;
import com.htc.wifidisplay.vo.auto.BluetoothAutoConfig;
import com.htc.wifidisplay.vo.auto.DMRAutoConfig;
import com.htc.wifidisplay.vo.auto.MediaLinkAutoConfig;
import com.htc.wifidisplay.vo.auto.MiracastAutoConfig;
import com.htc.wifidisplay.vo.auto.WifiDisplayAutoConfig;
import com.htc.wifidisplay.vo.auto.WirelessAutoConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DevicePreferences {
    /**
     * Save last connected device info to SharedPreference
     *
     * @param context   context
     * @param info   the info of device
     */
    public static void saveLastDeviceInfo(Context context, WirelessDeviceInfo info){
        // Nothing is written unless the info has a name, and a null address is accepted only for
        // WIFI_DISPLAY; any other failing case is logged and the method returns early.
        if(info == null || info.getDeviceName() == null ||
                (!DisplayType.WIFI_DISPLAY.equals(info.getType()) && info.getAddress() == null )){//only WifiDisplay device allows no Address
            Log.e("PreferenceUtil", "savePref last device information is insufficient " + (info != null ? info.getType() : null));
            return;
        }

        // The file name and mode must match those in loadLastDeviceInfo, which reads the same keys
        // written below.
        SharedPreferences sp = context.getSharedPreferences("last_connected_device", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();

        // Both lastConnectedType and lastUserClickType receive the same code here; the loader
        // branches on lastUserClickType first and falls back to lastConnectedType for non-all-play
        // types.
        editor.putInt("lastConnectedType", info.getType().getCode())
              .putString("lastConnectedName", info.getDeviceName())
              .putString("lastConnectedSTABSSID", info.getAddress())
              .putInt("lastUserClickType", info.getType().getCode());

        //all-play folder/member info
        if(DisplayType.ALL_PLAY.equals(info.getType()) && info instanceof AllPlayInfo) {
            AllPlayInfo allPlayInfo = (AllPlayInfo)info;
            List<String> devicesIDs = allPlayInfo.getDevicesIDs();
            // The all-play keys are only written when at least one member ID exists, so with an
            // empty list any all-play keys from an earlier save stay in the file.
            if(devicesIDs != null && devicesIDs.size() > 0 ) {
                // The HashSet drops duplicates and order, e.g. IDs [a, a, b] are stored as {a, b}.
                Set<String> lastConnectedSet = new HashSet(devicesIDs);
                //put a default name
                editor.putString("lastConnectedAllPlayName", allPlayInfo.getDeviceName(devicesIDs.get(0)));
                editor.putStringSet("lastConnectedAllPlayList", lastConnectedSet);
                editor.putBoolean("lastConnectedAllPlayConfigStatus", allPlayInfo.isConfigured());
                Log.i("PreferenceUtil", "saveLastDeviceInfo  neme :"+allPlayInfo.getDeviceName() +" , set : " + Arrays.toString(lastConnectedSet.toArray()));
            }

        }

        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }


    /**
     * Load last connected device info from SharedPreference
     *
     * @param context context
     * @return the info of last connected device
     */
    public static WirelessAutoConfig loadLastDeviceInfo(Context context) {

        SharedPreferences sp = context.getSharedPreferences("last_connected_device", Context.MODE_MULTI_PROCESS);

        //For the device, which had last version of bluetooth auto display
        WirelessDeviceInfo oldBtInfo = loadLegacyBluetoothDevice(context);
        // A legacy Bluetooth record takes priority: it is saved in the new format and returned
        // directly, and because its keys were removed, later calls skip this branch.
        if(oldBtInfo !=null){
            saveLastDeviceInfo(context, oldBtInfo); //store into new data format
            WirelessAutoConfig info = new BluetoothAutoConfig(oldBtInfo.getDeviceName(), oldBtInfo.getAddress());
            Log.d("PreferenceUtil", "loadPref last version device " + info);
            return info;
        }


        // get last user click type
        int lastUserClickTypeCode = sp.getInt("lastUserClickType", DisplayType.MY_PHONE.getCode());
        WirelessAutoConfig info = null;
        if(lastUserClickTypeCode == DisplayType.ALL_PLAY.getCode()) {
            String lastAllPlayName = sp.getString("lastConnectedAllPlayName", "");
            boolean configStatus = sp.getBoolean("lastConnectedAllPlayConfigStatus", false);
            // An empty default set gives a member count of 0 for the title.
            Set<String> lastAllPlayIds = sp.getStringSet("lastConnectedAllPlayList", new HashSet());
            // The title shown is derived from the stored first-member name and the group size.
            String title = AllPlayInfo.getDisplayName(lastAllPlayName, lastAllPlayIds.size());
            info = new AllPlayAutoConfig(title, lastAllPlayIds, configStatus);

        } else { // get other type info
            int type = sp.getInt("lastConnectedType", DisplayType.MY_PHONE.getCode());
            String name = sp.getString("lastConnectedName", null);
            String staBSSID = sp.getString("lastConnectedSTABSSID", null);

                // Types without a case here leave info null, so the method returns null for them.
                DisplayType displayType = DisplayType.fromCode(type);
                switch (displayType) {
                    case MLHD:
                        info = new MediaLinkAutoConfig(name, staBSSID);
                        break;
                    case MIRACAST:
                        info = new MiracastAutoConfig(name, staBSSID);
                        break;
                    case DMR:
                        info = new DMRAutoConfig(name, staBSSID);
                        break;
                    case BlUETOOTH:
                        info = new BluetoothAutoConfig(name, staBSSID);
                        break;
                    case WIFI_DISPLAY:
                        info = new WifiDisplayAutoConfig(name, staBSSID);
                        break;
                    case BLACK_FIRE:
                        info = new BlackfireAutoConfig(name, staBSSID);
                        break;
                }

        }

        // A null result tells the caller there is no last device to restore.
        if(info!=null){
            Log.d("PreferenceUtil", "loadPref : "+ info.toString());
        }else{
            Log.d("PreferenceUtil", "loadPref device fail");
        }
        return info;
    }

    /**
     * Load the device info of Last Version of Bluetooth Auto Display
     *
     */
    private static WirelessDeviceInfo loadLegacyBluetoothDevice(Context context){
        SharedPreferences preferences = context.getSharedPreferences("last_connected_bluetooth_device", Context.MODE_PRIVATE);
        // Only the presence of the legacy type key matters; its value is never read.
        if(preferences.contains("lastBlueToothType")){
            Log.d("PreferenceUtil", "contains last version preference");
            String name = preferences.getString("lastBlueToothName", null);
            String staBSSID = preferences.getString("lastBlueToothSTABSSID", null);
            //only need to load 1st time
            SharedPreferences.Editor editor = preferences.edit();
            // The legacy keys are removed before returning so the migration runs on the first load
            // only.
            editor.remove("lastBlueToothType")
                    .remove("lastBlueToothName")
                    .remove("lastBlueToothSTABSSID").apply();
            return new BluetoothInfo.Builder().name(name).address(staBSSID).build();
        }
        return null;
    }

    /**
     * Save Long Preferences
     */
    public static void saveLongPref(Context context, String key, String key2, long value){
        // key names the preferences file and key2 the entry inside it.
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key2, value);
        editor.apply();
    }

    /**
     * Get Long Preferences
     */
    public static long getLongPref(Context context, String key, String key2, long value){
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // value is returned when key2 is absent from the file.
        return preferences.getLong(key2, value);
    }

	// Get/Set never ask me again feature
    public static boolean isNeverAskMeAgain(Context context) {
		// A null context returns false without touching preferences.
		boolean neverAsk = false;
		if(null != context) {
			SharedPreferences preference = context.getApplicationContext().getSharedPreferences("china_region_permission",
				Context.MODE_MULTI_PROCESS);
			if(null != preference) {
				neverAsk = preference.getBoolean("never_ask_me_again", false);
			}
		}
		return neverAsk;
	}

	public static void setNeverAskMeAgain(Context context, boolean never) {
		// A null context makes this a no-op.
		if(null != context) {
			SharedPreferences preference = context.getApplicationContext().getSharedPreferences(
				"china_region_permission", Context.MODE_MULTI_PROCESS);
			Log.d("PreferenceUtil", "setNeverAskMeAgain...." + never);
			if(null != preference) {
				SharedPreferences.Editor editor = preference.edit();
				editor.putBoolean("never_ask_me_again", never);
				editor.apply();
			}
		}
	}
}
