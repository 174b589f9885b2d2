/*
 * Reports which runtime permissions the app lacks as a bit mask, with GRANTED (0) meaning none are
 * missing.
 */
package com.htc.wifidisplay.engine.service.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class PermissionUtils {
    private static final String LOG_TAG = "PermissionUtil";

    public static final int GRANTED = 0;
    public static final int NO_RECORD_AUDIO = 0x01;
    public static final int NO_WRITE_EXTERNAL_STORAGE = 0x02;
    public static final int NO_LOCATION = 0x04;

    public static int checkPermissions(Context context) {
        int ret = 0;
        // Permissions are checked only above Lollipop MR1, where they are granted at run time; on
        // older versions the method returns 0 unchecked. Missing both record-audio and location
        // gives 0x01 | 0x04 = 5.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
                Log.d(LOG_TAG, String.format("no record audio: %d", NO_RECORD_AUDIO));
                ret |= NO_RECORD_AUDIO;
            }
            if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ret |= NO_WRITE_EXTERNAL_STORAGE;
                // This logs the mask accumulated so far, not only this flag.
                Log.d(LOG_TAG, String.format("no write external storage: %d", ret));
            }
            if (!hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ret |= NO_LOCATION;
                Log.d(LOG_TAG, String.format("no coarse location: %d", ret));
            }
        }

        return ret;
    }

    private static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
