/*
 * Routes media-output broadcasts into starting or stopping the media output service by explicit
 * component. A three-finger swipe in direction 3 records the gesture time, resets and releases the
 * wireless device engine, then stops the service. The choose-device action enables player
 * selection from the intent and starts the service. Screen-off, close-system-dialogs and the
 * dismiss action only stop it. The service registers this same receiver class at run time, so
 * these stop paths are how that service gets torn down.
 */
package com.htc.wifidisplay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.utilities.FingerGestureUtil;
import com.htc.wifidisplay.utilities.SelectPlayerConfig;

public class MediaOutputReceiver extends BroadcastReceiver {
    private final String TAG = "MediaOutputReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, String.format("onReceive intent: %s ; action: %s", intent, action));
        if ("com.htc.action.MULTIPLE_FINGER_SWIPE_EVENT".equals(action)) {
            // Other swipe directions fall through with no effect; only 3 stops output here.
            int direction = intent.getExtras().getInt("Direction");
            if (direction == 3) {
                FingerGestureUtil.recordThreeFingerTime(context);
                stopEngine(context);
                stopMediaOutputService(context);
            }
        } else if (action.equalsIgnoreCase("com.htc.mediaoutput.choosedevice")) {
            Log.d(TAG, "Enter from output button");
            // The service is started with a bare intent that has no action or extras, so the
            // static config set here is what carries the selection request to it.
            SelectPlayerConfig.enabled = true;
            SelectPlayerConfig.applyIntent(context, intent);
            startMediaOutputService(context);
        } else if (isDismissAction(action)) {
            stopMediaOutputService(context);
        } else {
            Log.e(TAG, String.format("Unknown intent! %s", intent));
        }
    }

    private void stopEngine(Context context) {
        WirelessDeviceEngine engine = WirelessDeviceEngine.getInstance(context, null);
        // Reset runs before the instance is released, and the release passes no listener because
        // the instance was obtained here with a null one.
        engine.resetEngine();
        engine.releaseInstance((DeviceEventListener) null);
    }

    private boolean isDismissAction(String action) {
        return Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) || "com.htc.wifidisplay.dismissmediaoutputdialog".equals(action) || Intent.ACTION_SCREEN_OFF.equals(action);
    }

    private void startMediaOutputService(Context context) {
        Log.d(TAG, "start  mediaOutputService");
        Intent intent = new Intent();
        intent.setClassName("com.htc.wifidisplay", "com.htc.wifidisplay.service.MediaOutputService");
        context.startService(intent);
    }
    private void stopMediaOutputService(Context context) {
        Log.d(TAG, "stop  mediaOutputService");
        Intent intent = new Intent();
        intent.setClassName("com.htc.wifidisplay", "com.htc.wifidisplay.service.MediaOutputService");
        context.stopService(intent);
    }
}
