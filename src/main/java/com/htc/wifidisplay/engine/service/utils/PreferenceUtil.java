/*
 * Stores and resets which AllPlay zone was last connected, in a shared preferences file opened in
 * multi-process mode. The public saveLastDeviceInfo derives a display name and a list of
 * identifiers from the zone and hands them to the private overload, which writes them.
 * clearLastDeviceInfo only switches the stored device types back to the phone type.
 */
package com.htc.wifidisplay.engine.service.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.htc.wifidisplay.engine.service.core.AllPlayManager;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PreferenceUtil {

    private static final String LAST_DEVICE_PREFERENCE_NAME = "last_connected_device";
    private static final String KEY_LAST_CONNECTED_TYPE = "lastConnectedType";
    private static final String KEY_LAST_USER_CLICK_TYPE = "lastUserClickType";
    private static final String KEY_LAST_CONNECTED_ALLPLAY_LIST = "lastConnectedAllPlayList";
    private static final String KEY_LAST_CONNECTED_ALLPLAY_Name = "lastConnectedAllPlayName";
    private static final String KEY_LAST_CONNECTED_ALLPLAY_CONFIG_STATUS = "lastConnectedAllPlayConfigStatus";

    private static final String TAG = "AllPlay_PreferenceUtil";
    /**
     * These type codes are stored under the click-type and connected-type keys;
     * clearLastDeviceInfo checks for 6.
     */
    private static final int MY_PHONE_TYPE = 0;
    private static final int ALLPLAY_TYPE = 6;


    public static void saveLastDeviceInfo(Context context, Zone lastZone, AllPlayManager allPlayManager) {
        if (lastZone == null) {
            Log.e(TAG, "saveLastDeviceInfo zone == null");
            return;
        }
        String displayName = lastZone.getDisplayName();
        // When the zone has a lead player, that player's name replaces the zone's own display
        // name.
        if (lastZone.getLeadPlayer() != null) {
            displayName = lastZone.getLeadPlayer().getDisplayName();
        }

        List<String> IDList = new ArrayList<>();
        boolean isConfiguredZone = AllPlayUtils.isZoneConfigured(lastZone, allPlayManager);

        // An unconfigured zone is identified by its lead player's MAC address, or by an empty
        // string when it has no lead player. A configured zone is identified by the IDs of all its
        // players.
        if (!AllPlayUtils.isZoneConfigured(lastZone, allPlayManager)) {
            String macAddress = lastZone.getLeadPlayer() != null ? AllPlayUtils.getLeadPlayerMacAddress(allPlayManager.playerToDevice(lastZone.getLeadPlayer())) : "";
            IDList.add(macAddress);
            saveLastDeviceInfo(context, displayName, IDList, isConfiguredZone);
        } else {
            List<Player> connectedPlayers = lastZone.getPlayers();
            if (connectedPlayers == null) {
                Log.e(TAG, "saveLastDeviceInfo Configured players == null");
                return;
            }
            for (Player p : connectedPlayers) {
                IDList.add(p.getID());
            }

            saveLastDeviceInfo(context, displayName, IDList, isConfiguredZone);
        }


    }

    private static void saveLastDeviceInfo(Context context, String displayName, List<String> IDList, boolean isConfiguredZone) {
        if (IDList == null || displayName == null) {
            Log.e(TAG, "savePref allplay device information is insufficient ");
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(LAST_DEVICE_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(KEY_LAST_CONNECTED_ALLPLAY_Name, displayName);
        editor.putBoolean(KEY_LAST_CONNECTED_ALLPLAY_CONFIG_STATUS, isConfiguredZone);

        // The set drops duplicate IDs and loses their order. With an empty list, the set saved
        // earlier stays in place while the name and status are overwritten.
        if (IDList != null && IDList.size() > 0) {
            Set<String> set = new HashSet<>(IDList);
            editor.putStringSet(KEY_LAST_CONNECTED_ALLPLAY_LIST, set);
            Log.d(TAG, "savePref allplay device set : " + Arrays.toString(set.toArray()));
        }

        Log.d(TAG, "savePref allplay device information OK , name : " + displayName);

        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

    }

    public static void clearLastDeviceInfo(Context context) {
        Log.d(TAG, "clearLastDeviceInfo");
        SharedPreferences pref = context.getSharedPreferences(LAST_DEVICE_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);

        int userType = pref.getInt(KEY_LAST_USER_CLICK_TYPE, MY_PHONE_TYPE);
        boolean isLastClickAllPlay = (userType == ALLPLAY_TYPE);
        // Only a stored click type of 6 leads to a reset. Any other value, including the default 0
        // when nothing was stored, returns at once.
        if (!isLastClickAllPlay) {
            // The last click was not on an AllPlay device, nothing to clear
            return;
        }

        Log.d(TAG, "clearLastDeviceInfo isLastClickAllPlay");

        // Both type keys are reset to 0 in one edit, while the saved name, ID set and
        // configuration status are kept.
        pref.edit().putInt(KEY_LAST_USER_CLICK_TYPE, MY_PHONE_TYPE).putInt(KEY_LAST_CONNECTED_TYPE, MY_PHONE_TYPE).apply();

    }

}
