/*
 * Holds process-wide settings read from a select-player intent. applyIntent copies the extras into
 * static fields that other code reads later, so they reflect the most recent call. A cookie is
 * kept only if the DLNA manager confirms it is valid.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAServiceManager;

/**
 * static config filled from the select player intent
 */
public class SelectPlayerConfig {
    public static boolean bluetoothSupported = false;
    /**
     * -1 means no session cookie: either none was sent or the one sent failed validation.
     */
    public static int cookie = -1;
    public static int filter = -1;
    public static boolean dtcpIpOnly = false;
    public static boolean enabled = false;

    /**
     * Overwrites every field except enabled on each call, using each extra's default when the
     * extra is absent.
     */
    public static void applyIntent(Context context, Intent intent) {
        bluetoothSupported = intent.getBooleanExtra("SELECTPLAYER_BLUETOOTH", false);
        Log.d("SelectPlayerConfig", "[performIntent] Select Player Support Bluetooth ? " + bluetoothSupported);

        cookie = intent.getIntExtra("cookie", -1);
        Log.d("SelectPlayerConfig", "[performIntent] cookie = " + cookie);

        // Validation runs only for a cookie that was actually supplied, and an invalid one is
        // reset to -1 before anyone reads it.
        if (cookie != -1 && !HtcDLNAServiceManager.isCookieValid(context, cookie)) {
            Log.d("SelectPlayerConfig", "[performIntent] There is no previous valid session cookie");
            cookie = -1;
        }

        // When the extra is absent the filter defaults to 4, not -1.
        filter = intent.getIntExtra("filter", 4);
        Log.d("SelectPlayerConfig", "[performIntent] filter = " + filter);

        dtcpIpOnly = intent.getBooleanExtra("SELECTPLAYER_DTCPIP_ONLY", false);
        Log.d("SelectPlayerConfig", "[performIntent] Select Player Support DTCPIP Only ? " + dtcpIpOnly);
    }
}
