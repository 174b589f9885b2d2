/*
 * Lazily creates one process-wide notification whose service intent targets AirplayService with
 * the stop_lpcm action. onStartCommand turns that action into a disconnect of the active device.
 */
package com.htc.wifidisplay.airplay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.htc.wifidisplay.lpcm.LpcmNotification;

public class LpcmStopNotification extends LpcmNotification {

    private static LpcmStopNotification instance = null;

    private LpcmStopNotification(Context context) {
        super(context);
    }

    /**
     * The context passed on the first call is the one kept; later contexts are ignored.
     */
    public static synchronized LpcmStopNotification getInstance(Context context) {
        if (instance == null) {
            instance = new LpcmStopNotification(context);
        }
        return instance;
    }

    @Override
    protected void initialize() {
        Intent intent = new Intent("com.htc.wifidisplay.airplay.stop_lpcm");
        intent.setComponent(new ComponentName(context, AirplayService.class));
        serviceIntent = intent;
    }

}
