/*
 * Decides which runtime permissions the app holds and which playback device types each permission
 * set unlocks. It writes that result onto the DeviceEntry policies, builds a dashed list of
 * missing permissions for display, and asks an Activity for the missing ones. On API 22 and below
 * every check counts as granted and the request and apply steps only log. The requesting flag
 * links requestPermissions to onRequestDone, and callers poll it through isRequesting.
 */
package com.htc.wifidisplay.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.htc.lib3.medialinksharedmodule.medialinkhd.DlnaPermissionConfig;
import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAServiceManager;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.engine.DeviceEntry;
import com.htc.wifidisplay.engine.DevicePolicyLoader;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;

import java.util.ArrayList;

public class PermissionHelper {
    /**
     * This context is used for checkSelfPermission, for the resource strings that device names are
     * compared against, and for the DLNA service check. Requests go through the Activity passed to
     * requestPermissions instead.
     */
    private Context context;
    // scope of the permission message
    public enum PermissionScope {
        HTC_CONNECT,
        DLNA
    };

    /**
     * Set by requestPermissions and cleared only by onRequestDone. Every access goes through
     * synchronized methods, so threads see a consistent value.
     */
    private boolean requesting = false;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns true on API 22 and below without checking anything.
     */
    public boolean hasRequiredPermissions() {
        boolean has = true;
        if (Build.VERSION.SDK_INT > 22) {
            boolean hasReadExt = hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean hasWriteExt = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean hasRecAudio = hasPermission(Manifest.permission.RECORD_AUDIO);
            boolean hasLocation = hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            // Logs only when at least one permission is missing, which keeps the log quiet in the
            // normal case.
            if (!hasReadExt || !hasWriteExt || !hasRecAudio || !hasLocation) {
                Log.d("PermissionUtils", String.format("has permission for read ext storage: %b, write ext storage: %b, record audio: %b, location: %b",
                        hasReadExt, hasWriteExt, hasRecAudio, hasLocation));
            }
            // Read storage is required only when MLHD is supported. For example, on a device
            // without MLHD that lacks only READ_EXTERNAL_STORAGE, the result is still true.
            if (WirelessDisplayUtils.isMlhdSupported()) {
                // look for MLHD
                has = hasReadExt && hasWriteExt && hasRecAudio && hasLocation;
            } else {
                // look for allplay
                has = hasWriteExt && hasRecAudio && hasLocation;
            }
        } else {
            Log.d("PermissionUtils", String.format("skip permission checking for android os: %d", Build.VERSION.SDK_INT));
        }
        return has;
    }

    /**
     * Runtime permissions start at API 23, so on earlier versions a permission granted at install
     * is treated as held.
     */
    private boolean hasPermission(String permissionName) {
        boolean has;
        if (Build.VERSION.SDK_INT <= 22) {
            // not checked because no need runtime permission
            has = true;
        } else {
            int permissionCheck = context.checkSelfPermission(permissionName);
            has = permissionCheck == PackageManager.PERMISSION_GRANTED;
        }
        return has;
    }

    public void applyPermissionSettings() {
        Log.d("PermissionUtils", "applyPermissionSettings");
        if (Build.VERSION.SDK_INT > 22) {
            // A null policy list leaves nothing to update.
            ArrayList<DeviceEntry> entryList = DevicePolicyLoader.getInstance().getPolicies();
            if (entryList != null) {
                for (DeviceEntry entry : entryList) {
                    boolean hasPerm = true;
                    // Entries are matched by their localized menu names. An entry that matches
                    // none of the five names keeps its previous hasPermission value and is only
                    // logged.
                    if (entry.getName().equals(context.getString(R.string.menu_blackfire_option))) {
                        hasPerm = hasBlackfirePermission();
                        Log.d("PermissionUtils", String.format("set blackfire enabled: %b", hasPerm));
                        entry.setHasPermission(hasPerm);
                    } else if (entry.getName().equals(context.getString(R.string.menu_allplay_option))) {
                        hasPerm = hasAllPlayPermission();
                        Log.d("PermissionUtils", String.format("set allplay enabled: %b", hasPerm));
                        entry.setHasPermission(hasPerm);
                    } else if (entry.getName().equals(context.getString(R.string.menu_medialink_HD_option))) {
                        hasPerm = hasMlhdPermission();
                        Log.d("PermissionUtils", String.format("set MLHD enabled: %b", hasPerm));
                        entry.setHasPermission(hasPerm);
                    } else if (entry.getName().equals(context.getString(R.string.menu_dlna_option))) {
                        hasPerm = hasDlnaPermission();
                        Log.d("PermissionUtils", String.format("set DLNA enabled: %b", hasPerm));
                        entry.setHasPermission(hasPerm);
                    } else if (entry.getName().equals(context.getString(R.string.menu_airplay_option))) {
                        hasPerm = hasAirplayPermission();
                        Log.d("PermissionUtils", String.format("set Airplay enabled: %b", hasPerm));
                        entry.setHasPermission(hasPerm);
                    }
                    Log.d("PermissionUtils", String.format("device: %s, hasPermission: %b, enabled: %b",
                            entry.getName(), entry.hasPermission(), entry.isEnabled()));
                }
            }
        } else {
            Log.d("PermissionUtils", String.format("skip applyPermissionSettings for android os: %d", Build.VERSION.SDK_INT));
        }
    }

    /**
     * DMR maps to the DLNA check, and any other type is allowed. A null connType throws
     * NullPointerException because the switch is on an enum.
     */
    public boolean isDevicePermitted(ConnectionType connType) {
        boolean hasPerm;
        switch (connType) {
            case MLHD:
                hasPerm = hasMlhdPermission();
                break;
            case ALL_PLAY:
                hasPerm = hasAllPlayPermission();
                break;
            case BLACK_FIRE:
                hasPerm = hasBlackfirePermission();
                break;
            case DMR:
                hasPerm = hasDlnaPermission();
                break;
            case AIRPLAY:
                hasPerm = hasAirplayPermission();
                break;
            default:
                hasPerm = true;
                break;
        }
        return hasPerm;
    }

    /**
     * Checks only READ_EXTERNAL_STORAGE, a smaller set than hasRequiredPermissions asks for when
     * MLHD is supported.
     */
    public boolean hasMlhdPermission() {
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean hasAllPlayPermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
               hasPermission(Manifest.permission.RECORD_AUDIO) &&
               hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean hasBlackfirePermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO) &&
               hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean hasDlnaPermission() {
        // A code of 0 means the DLNA manager reports nothing missing, and any non-zero code is
        // logged before false is returned.
        int permissioncode = HtcDLNAServiceManager.checkPermissions(context, DlnaPermissionConfig.getCheckOption());
        if (permissioncode != 0) {
            Log.d("PermissionUtils", String.format("hasDLNAPermission: %d", permissioncode));
        }
        return permissioncode == 0;
    }

    public boolean hasAirplayPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Returns an empty string when nothing is missing, so callers can test isEmpty() to skip the
     * message. Record audio is always listed first.
     */
    public String getPermissionMessage(PermissionScope scope) {
        // need permission
        StringBuilder permissionStrBuilder = new StringBuilder();
        if (PermissionScope.HTC_CONNECT == scope) {
            if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
                permissionStrBuilder = appendPermissionLine(permissionStrBuilder, context.getString(R.string.permission_record_audio));
            }
            if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionStrBuilder = appendPermissionLine(permissionStrBuilder, context.getString(R.string.permission_storage));
            }
            if (!hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissionStrBuilder = appendPermissionLine(permissionStrBuilder, context.getString(R.string.permission_location));
            }
        } else {
            // The check runs with false here rather than with the configured option. Bit value 2
            // adds the record-audio line and bit value 1 adds the storage line; any other bits add
            // nothing.
            int permissioncode = HtcDLNAServiceManager.checkPermissions(context, false);
            if ((permissioncode & 2) != 0) {
                permissionStrBuilder = appendPermissionLine(permissionStrBuilder, context.getString(R.string.permission_record_audio));
            }
            if ((permissioncode & 1) != 0) {
                permissionStrBuilder = appendPermissionLine(permissionStrBuilder, context.getString(R.string.permission_storage));
            }
        }
        return permissionStrBuilder.toString();
    }

    /**
     * Puts the line break before each entry after the first, so there is no trailing newline. For
     * example, adding "A" and then "B" gives "- A\n- B".
     */
    private StringBuilder appendPermissionLine(StringBuilder builder, String needPermission) {
        if (builder.length() != 0) {
            builder.append("\n- ");
        } else {
            builder.append("- ");
        }
        builder.append(needPermission);
        return builder;
    }

    /**
     * The request code is fixed at 100, so the activity's permission result callback receives 100.
     * That callback should call onRequestDone so isRequesting goes back to false.
     */
    public synchronized void requestPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT > 22) {
            final int requestCode = 100;
            ArrayList<String> permissionsToRequest = new ArrayList<>();
            // The permissions asked for follow the same rules as hasRequiredPermissions, and a
            // permission already granted is left out.
            if (WirelessDisplayUtils.isMlhdSupported()) {
                // look for MLHD
                addIfMissing(permissionsToRequest, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            addIfMissing(permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addIfMissing(permissionsToRequest, Manifest.permission.RECORD_AUDIO);
            addIfMissing(permissionsToRequest, Manifest.permission.ACCESS_COARSE_LOCATION);

            Log.d("PermissionUtils", String.format("requestPermissions: %s", permissionsToRequest));
            // The array is sized to the list, so toArray fills it in place instead of allocating a
            // new one.
            String []data = new String[permissionsToRequest.size()];
            // context should be activity not application context
            if (activity != null) {
                activity.requestPermissions(permissionsToRequest.toArray(data), requestCode);
                // Set whenever an activity is given, even if every permission was already granted
                // and the array is empty. With a null activity the flag stays false.
                requesting = true;
            } else {
                Log.d("PermissionUtils", "requestPermissions activity is null");
            }
        } else {
            Log.d("PermissionUtils", String.format("skip requestPermissions for android os: %d", Build.VERSION.SDK_INT));
        }
    }

    private void addIfMissing(ArrayList<String> list, String permission) {
        if (!hasPermission(permission)) {
            list.add(permission);
        }
    }

    public synchronized void onRequestDone() {
        Log.d("PermissionUtils", "onRequestDone");
        this.requesting = false;
    }

    public synchronized boolean isRequesting() {
        Log.d("PermissionUtils", String.format("isRequesting: %b", requesting));
        return this.requesting;
    }

    /**
     * Overlay permission is checked only from API 23. Before that it is reported as held.
     */
    public boolean canDrawOverlays() {
        return Build.VERSION.SDK_INT > 22 ? Settings.canDrawOverlays(context) : true;
    }
}
