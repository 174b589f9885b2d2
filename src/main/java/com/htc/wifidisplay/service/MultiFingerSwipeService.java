/*
 * Turns multi-finger swipe events into showing the media output chooser or turning mirroring off.
 * Each start reads the swipe directions from the extras and folds them into 1 (chooser) or 3
 * (mirror off). Unless a wait task is running, the service then stops at once. Mirror off starts
 * the device engine, broadcasts the dismiss action and launches a background task. That task waits
 * up to three seconds, or until a release-all-driver start notifies the shared lock, then releases
 * the engine and stops the service. Further swipes are skipped while the task runs.
 */
package com.htc.wifidisplay.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.dialog.MediaOutputDialog;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.utilities.CustomizationWrap;
import com.htc.wifidisplay.utilities.FingerGestureUtil;
import com.htc.wifidisplay.utilities.PermissionHelper;
import com.htc.wifidisplay.utilities.PreferenceUtil;
import com.htc.wifidisplay.utilities.SelectPlayerConfig;

public class MultiFingerSwipeService extends Service {

    private static final String TAG = "MultiFingerSwipeService";

    /**
     * Non-null only while a mirror-off wait is running; it blocks new swipes and defers stopping
     * the service.
     */
    private WaitDeinitTask waitTask;

    /**
     * Holds the latest start id, so the deferred stop uses the most recent id, which
     * stopSelfResult needs in order to actually stop the service.
     */
    private int startId = -1;
    /**
     * Shared between the waiting task and onStartCommand; a release-all-driver start notifies it
     * to end the wait early.
     */
    private Object lock = new Object();

    WirelessDeviceEngine engine = null;
    DeviceEventListener callback = new MultiFingerSwipeListener(this);
    Handler handler = new MultiFingerSwipeHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand , startId = " + startId);
        this.startId = startId;

        Bundle bundle = null;
        if (intent == null) {
            Log.e(TAG, "onStartCommand , intent == null");
        } else {
            bundle = intent.getExtras();
            if (bundle != null) {
                int direction = bundle.getInt("Direction");
                direction = resolveDirection(bundle.getInt("AbsoluteDirection"), direction);
                if(waitTask == null) {
                    if (direction == 1) {
                        handleThreeFingerUp();
                    } else {
                        stopMirror();
                    }
                } else {
                    Log.w(TAG, String.format("skip %s, wait driver deinit", direction == 1 ? "mirror on" : "mirror off"));
                }
            } else {
                String action = intent.getAction();
                Log.d(TAG, String.format("onStartCommand, action: %s", action));
                if ("com.htc.wifidisplay.action.release_all_driver".equals(action)) {
                    // Wakes the waiting task, so the engine is released before the three-second
                    // timeout.
                    synchronized (lock) {
                        lock.notify();
                    }
                } else {
                    Log.e(TAG, "onStartCommand(), bundle == null");
                }
            }
        }
        // While a wait is running, stopping is left to onWaitFinished, so the service stays alive
        // until the engine is released.
        if(waitTask == null) {
            Log.d(TAG, "stopSelfResult : " + stopSelfResult(startId));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // Maps the swipe directions to mirror on (1) or mirror off (3)
    private int resolveDirection(int absoluteDirection, int relativeDirection) {
        // This is the default when no rule matches. Absolute 3 gives 3 whatever the relative
        // value; absolute 0 with relative 1 gives 1; absolute 2 with relative 2 gives 1; absolute
        // 2 with relative 4 reaches the error log and gives 3.
        int mirrorDirection = 3;
        if(absoluteDirection == 1 || absoluteDirection == 3) {
            mirrorDirection = absoluteDirection;
        } else if(relativeDirection == 1 || relativeDirection == 3){
            mirrorDirection = relativeDirection;
        } else if (absoluteDirection == 2 && relativeDirection == 2) {
            mirrorDirection = 1;
        } else if (absoluteDirection == 4 && relativeDirection == 4) {
            mirrorDirection = 3;
        } else {
            Log.e(TAG, "It's not possible to reach here except the intent value was not correct!");
        }
        Log.d(TAG, String.format("relativeDirection: %d , absoluteDirection: %d , mirrorDirection: %d", relativeDirection, absoluteDirection, mirrorDirection));
        return mirrorDirection;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    private void startMediaOutputService() {
        Log.d(TAG, "startMediaOutputService");
        // Cleared here, unlike the output-button path in MediaOutputReceiver, which sets it.
        SelectPlayerConfig.enabled = false;
        Context context = getApplicationContext();
        // Mirror state 7 triggers a broadcast, delivered only to receivers holding the given
        // permission, before the chooser service starts.
        if (7 == WirelessDisplayUtils.getMirrorState(context)) {
            context.sendBroadcast(new Intent("com.htc.intent.action.NOTIFY_DLNA_WIRELESS_DISPLAY_MIRROR_REPLACE"), "com.htc.permission.APP_MEDIA");
            Log.d(TAG, "sendBroadcast::send INTENT_NOTIFY_DLNA_MIRROR_REPLACE");
        }
        Intent intent = new Intent();
        intent.setClassName("com.htc.wifidisplay", "com.htc.wifidisplay.service.MediaOutputService");
        startService(intent);
    }

    private void handleThreeFingerUp() {
        // If the chooser is already visible, a repeat mirror-on swipe does nothing.
        if(FingerGestureUtil.isMediaOutputInForeground()) {
            Log.d(TAG, "skip 3 finger up when MediaOutput is in foreground");
            return;
        }
        PermissionHelper permissionHelper = new PermissionHelper(getApplicationContext());
        // The activity is used instead of the overlay service when the region check applies and
        // the never-ask preference is unset, or when required permissions or overlay drawing are
        // missing. The service starts only otherwise.
        if(CustomizationWrap.isChinaRegion() && !PreferenceUtil.isNeverAskMeAgain(getApplicationContext())) {
            startMediaOutputActivity();
        } else {
            if(!permissionHelper.hasRequiredPermissions() || !permissionHelper.canDrawOverlays()) {
                startMediaOutputActivity();
            } else {
                startMediaOutputService();
            }
        }
    }

    private void startMediaOutputActivity() {
        Log.d(TAG, "startMediaOutputActivity");
        Intent intent = new Intent("com.htc.wifidisplay.CONFIGURE_MODE_NORMAL");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void stopMirror() {
        // This return happens before the wait task is created, so waitTask stays null and
        // onStartCommand stops the service right away.
        if(isMediaOutputActivityShowing()) {
            Log.d(TAG, "skip 3 finger down when MediaOutputActivity is in foreground");
            return;
        }
        Log.d(TAG, "mirrorOff");
        waitTask = new WaitDeinitTask();
        // onPostExecute runs on the main thread after this method returns, so the engine started
        // below is already set by the time it is released.
        waitTask.execute(new Void[]{null, null, null});
        FingerGestureUtil.recordThreeFingerTime(getApplicationContext());
        startEngine();
        // The dismiss broadcast reaches the receiver that MediaOutputService registered, which
        // stops that service and its dialog.
        getApplicationContext().sendBroadcast(new Intent("com.htc.wifidisplay.dismissmediaoutputdialog"), "com.htc.permission.APP_DEFAULT");
    }

    private boolean isMediaOutputActivityShowing() {
        // Being in the foreground without a created dialog is taken to mean the activity, not the
        // dialog, is showing.
        return FingerGestureUtil.isMediaOutputInForeground() && !MediaOutputDialog.isCreated();
    }

    private void startEngine() {
        engine = WirelessDeviceEngine.getInstance(this, callback);
    }

    private class WaitDeinitTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return waitForDrivers((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object value) {
            onWaitFinished((Void) value);
        }

        protected Void waitForDrivers(Void... params) {
            Log.d(TAG, "wait all driver deinit");
            synchronized(lock) {
                try {
                    // Returns after 3000 ms or on a notify from a release-all-driver start,
                    // whichever comes first.
                    lock.wait(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return null;
            }
        }

        protected void onWaitFinished(Void value) {
            Log.d(TAG, "WaitDeinitTask done");
            // Clearing the task first lets the next swipe be handled again.
            waitTask = null;
            if(engine != null) {
                engine.releaseInstance(callback);
                engine = null;
            }
            boolean result = stopSelfResult(startId);
            Log.d(TAG, String.format("stopSelfResult id: %d, result: %b", startId, result));
            super.onPostExecute(value);
        }
    }
}
