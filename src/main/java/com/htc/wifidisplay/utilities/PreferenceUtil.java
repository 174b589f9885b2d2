/*
 * Stores the last connected output device and a few app flags in SharedPreferences, and rebuilds
 * an auto-connect configuration from them. saveLastDevice writes the device's type, name and
 * address, plus AllPlay group data, to the "last_connected_device" file. loadLastDevice first
 * migrates any old-format Bluetooth entry through saveLastDevice; otherwise it reads the stored
 * type back and picks the matching config class. The other helpers stand alone: long values stored
 * per file and key, a "never ask me again" flag in the application context's preferences, and a
 * disable-BF flag that reads as true until it is cleared.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.BluetoothInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;
import com.htc.wifidisplay.vo.auto.AirplayAutoConfig;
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

public class PreferenceUtil {

    /**
     * Rejects items without a name, and items without an address unless the type is WIFI_DISPLAY.
     * The type is written both as lastConnectedType and as lastUserClickType; loadLastDevice
     * branches on the latter.
     */
    public static void saveLastDevice(Context context, WirelessDeviceInfo item){
        // Because of the WIFI_DISPLAY exception, such an item can be saved with a null address,
        // and loadLastDevice then reads lastConnectedSTABSSID back as null.
        if (item == null || item.getDeviceName() == null || (!ConnectionType.WIFI_DISPLAY.equals(item.getType()) && item.getAddress() == null)) {
            // The log shows the type, or null when item itself is null.
            Log.e("PreferenceUtil", "savePref last device information is insufficient " + (item != null ? item.getType() : null));
            return;
        }
        // This file name and mode must match the ones used in loadLastDevice.
        SharedPreferences pref = context.getSharedPreferences("last_connected_device",
                Context.MODE_MULTI_PROCESS);
        Editor editor = pref.edit();

        // The AllPlay keys from an earlier save are not removed here. They stay in the file but
        // are read only while lastUserClickType is ALL_PLAY.
        editor.putInt("lastConnectedType",item.getType().getValue())
				.putString("lastConnectedName",item.getDeviceName())
				.putString("lastConnectedSTABSSID", item.getAddress())
				.putInt("lastUserClickType",item.getType().getValue());
        //allPlay additional information
        if( ConnectionType.ALL_PLAY.equals(item.getType()) && item instanceof AllPlayInfo ) {
            // The instanceof check keeps this cast from failing for an ALL_PLAY item of another
            // class.
            AllPlayInfo allPlayInfo  = (AllPlayInfo)item;
            List<String> idList =  allPlayInfo.getDevicesIDs() ;
            // The saved name comes from the first id in the list. The stored set drops order and
            // duplicates.
            if( idList != null && idList.size() > 0) {
                // A null or empty id list writes none of the three AllPlay keys, so values from an
                // earlier save stay as they were.
                Set<String> idSet = new HashSet<String>(idList) ;
                editor.putString("lastConnectedAllPlayName", allPlayInfo.getDeviceName(idList.get(0)));
                editor.putStringSet("lastConnectedAllPlayList", idSet );
                editor.putBoolean("lastConnectedAllPlayConfigStatus", allPlayInfo.isConfigured());
                Log.i("PreferenceUtil", "saveLastDeviceInfo  neme :" + allPlayInfo.getDeviceName() + " , set : " + Arrays.toString( idSet.toArray() ));
            }
        }
        // apply() writes to disk asynchronously, but later reads in this process already see the
        // new values.
        editor.apply();
	}

    /**
     * Old-format Bluetooth data takes precedence over the current file. Returns null when the
     * stored type has no case below, including the MY_PHONE default used when nothing was saved.
     */
    public static WirelessAutoConfig loadLastDevice(Context context){
        WirelessAutoConfig config = null;
        SharedPreferences pref = context.getSharedPreferences("last_connected_device",
                Context.MODE_MULTI_PROCESS);
        // This runs first. loadBluetoothDevice removes the old keys as it reads them, so the
        // migration happens once and the next call reads the current file.
        WirelessDeviceInfo item = loadBluetoothDevice(context);
        if( item != null) {
            // migrate the old bluetooth preference into the current one
            saveLastDevice(context, item);
            String address = item.getAddress() ;
            // The config is built from the old data directly, not read back from the file that was
            // just written.
            config = new BluetoothAutoConfig( item.getDeviceName() , address) ;
            Log.d("PreferenceUtil", "loadPref last version device " + config);
        } else {
            // A file with nothing saved yields MY_PHONE. That type goes to the else branch, where
            // the switch has no case for it, so the result is null.
            int typeValue = pref.getInt("lastUserClickType",ConnectionType.MY_PHONE.getValue());
            if(typeValue == ConnectionType.ALL_PLAY.getValue() ){
                String name =  pref.getString("lastConnectedAllPlayName", "");
                boolean isConfigured = pref.getBoolean("lastConnectedAllPlayConfigStatus", false);
                Set<String> idSet = pref.getStringSet( "lastConnectedAllPlayList" , new HashSet<String>());
                // The display name is derived from the first saved device name and the number of
                // saved ids.
                String allPlayName = AllPlayInfo.getDisplayName(name, idSet.size());
                config = new AllPlayAutoConfig(allPlayName, idSet, isConfigured);
            } else {
                // saveLastDevice writes this key with the same value as lastUserClickType, so for
                // a non-AllPlay save the two agree.
                int connectionTypeVal = pref.getInt("lastConnectedType", ConnectionType.MY_PHONE.getValue());
                String deviceName = pref.getString("lastConnectedName", null);
                String address = pref.getString("lastConnectedSTABSSID", null);
                ConnectionType connectionType = ConnectionType.fromValue(connectionTypeVal);
                // ALL_PLAY, MY_PHONE and any other type without a case here leave config null.
                switch (connectionType) {
                    case AIRPLAY:
                        config = new AirplayAutoConfig(deviceName, address);
                        break;
                    case BLACK_FIRE:
                        config = new BlackfireAutoConfig(deviceName, address);
                        break;
                    case WIFI_DISPLAY:
                        config = new WifiDisplayAutoConfig(deviceName, address);
                        break;
                    case BlUETOOTH:
                        config = new BluetoothAutoConfig(deviceName, address);
                        break;
                    case DMR:
                        config = new DMRAutoConfig(deviceName, address);
                        break;
                    case MIRACAST:
                        config = new MiracastAutoConfig(deviceName, address);
                        break;
                    case MLHD:
                        config = new MediaLinkAutoConfig(deviceName, address);
                        break;
                }
            }
            // Logging happens only on this path; the migration path logs separately above.
            if( config != null) {
                Log.d("PreferenceUtil" , "loadPref : " + config.toString());
            } else {
                Log.d("PreferenceUtil" , "loadPref device fail" );
            }
        }
        return config;
	}

    private static WirelessDeviceInfo loadBluetoothDevice(Context context ) {
        BluetoothInfo btInfo = null;
        // The old data lives in a separate private file, not in the multi-process file used by the
        // current format.
        SharedPreferences pref = context.getSharedPreferences("last_connected_bluetooth_device",
                Context.MODE_PRIVATE);
        // The presence of the type key marks old-format data. All three keys are removed after
        // reading.
        if(pref.contains("lastBlueToothType")) {
            Log.d("PreferenceUtil", "contains last version preference");
            String deviceName = pref.getString("lastBlueToothName", null);
            String address = pref.getString("lastBlueToothSTABSSID", null);
            // apply() updates the in-memory copy at once, so contains() is already false on the
            // next call in this process, even before the disk write ends.
            pref.edit()
                    .remove("lastBlueToothType")
                    .remove("lastBlueToothName")
                    .remove("lastBlueToothSTABSSID")
                    .apply();
            // The name and address are passed as read and may be null if those keys were missing.
            btInfo = new BluetoothInfo.Builder().name(deviceName).address(address).build();
        }
        return btInfo;
    }

    public static void saveLong(Context context, String preferenceKey, String itemKey, long value) {
        // preferenceKey names the preferences file and itemKey the entry within it, so each
        // preferenceKey gets its own file.
        Editor editor = context.getSharedPreferences(preferenceKey,
                Context.MODE_PRIVATE).edit();
        editor.putLong(itemKey, value);
        editor.apply();
    }

    /**
     * Returns defaultVal until saveLong has written this file and key.
     */
    public static long loadLong(Context context, String preferenceKey, String itemKey, long defaultVal) {
        SharedPreferences pref = context.getSharedPreferences(preferenceKey,
                Context.MODE_PRIVATE);
        return pref.getLong(itemKey, defaultVal);
    }

	/**
	 * Uses the application context's preferences. A null context reads as false.
	 */
	public static boolean isNeverAskMeAgain(Context context){
		boolean isNeverAskMeAgain = false;
		if(context != null){
			// Reading and writing both go through the application context with the same file name
			// and mode, so they reach the same store whatever context the caller passes.
			SharedPreferences pref = context.getApplicationContext().getSharedPreferences("china_region_permission",
					Context.MODE_MULTI_PROCESS);

			// When pref is null the method keeps the false default.
			if( pref != null ){
				isNeverAskMeAgain = pref.getBoolean("never_ask_me_again" , false);
			}
		}
		return isNeverAskMeAgain;
	}
	
	/**
	 * A null context writes nothing.
	 */
	public static void setNeverAskMeAgain(Context context ,boolean neverAskMeAgain ){
		if( context != null ) {
			SharedPreferences pref = context.getApplicationContext().getSharedPreferences("china_region_permission",
					Context.MODE_MULTI_PROCESS);
			// The log records the value before it is written; nothing is logged when context is
			// null.
			Log.d("PreferenceUtil","setNeverAskMeAgain...." + neverAskMeAgain);
			
			if( pref != null ){
				Editor editor = pref.edit();
				editor.putBoolean("never_ask_me_again", neverAskMeAgain);
				editor.apply();
			}
		}
	}

    /**
     * Writes false, after which shouldDisableBF returns false. No method here writes true back.
     */
    public static void clearDisableBF(Context ctx){
        if(ctx == null){
            Log.e("PreferenceUtil" , "skip setDisableBF, null ctx");
            return;
        }
        Log.d("PreferenceUtil" , "skipDisableBF");
        // This file name and key must match the ones in shouldDisableBF.
        SharedPreferences pref = ctx.getSharedPreferences("pref_disable_bf",
                Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putBoolean("pref_key_disable_bf" , false);
        editor.apply();
    }

    /**
     * Returns true when the key was never written; only clearDisableBF stores false. A null
     * context returns false.
     */
    public static boolean shouldDisableBF(Context context) {
        if (context == null) {
            Log.e("PreferenceUtil", "skip shouldDisableBF, null ctx");
            return false;
        }
        SharedPreferences pref = context.getSharedPreferences("pref_disable_bf",
                Context.MODE_PRIVATE);
        // The default of true means a fresh install reports "disable" until clearDisableBF has run
        // once.
        boolean disableBf = pref.getBoolean("pref_key_disable_bf", true);
        Log.d("PreferenceUtil", String.format("shouldDisableBF: %b", disableBf));
        return disableBf;
    }

}
