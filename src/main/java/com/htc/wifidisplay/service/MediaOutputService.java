/*
 * Hosts the media output dialog for as long as the service runs. The first start, when no dialog
 * exists and media output is not already in the foreground, registers a media output receiver for
 * screen-off, close-system-dialogs, swipe and dismiss broadcasts and then gets the dialog
 * instance. Later starts only log. That receiver stops this service on those broadcasts, and
 * onDestroy undoes the setup by unregistering it and stopping the dialog.
 */
package com.htc.wifidisplay.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.htc.wifidisplay.dialog.MediaOutputDialog;
import com.htc.wifidisplay.receiver.MediaOutputReceiver;
import com.htc.wifidisplay.utilities.FingerGestureUtil;
import com.htc.wifidisplay.utilities.SelectPlayerConfig;

public class MediaOutputService extends Service {
    private final String TAG = "MediaOutputService";
    private MediaOutputDialog controller = null;
    private MediaOutputReceiver receiver = null;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand flags = " + flags + " ; startId =" + startId
                + "; controller == null ? " + (controller == null));
        if (controller == null && !FingerGestureUtil.isMediaOutputInForeground()) {
            receiver = new MediaOutputReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction("com.htc.action.MULTIPLE_FINGER_SWIPE_EVENT");
            filter.addAction("com.htc.wifidisplay.dismissmediaoutputdialog");
            // The intent can be null when the system restarts the service, and only the
            // choose-device action copies its extras into the player selection config.
            if (intent != null && "com.htc.mediaoutput.choosedevice".equals(intent.getAction())) {
                Log.d(TAG, "onStartCommand from output button");
                SelectPlayerConfig.enabled = true;
                SelectPlayerConfig.applyIntent(getApplicationContext(), intent);
            }
            // The receiver is registered on the application context, so onDestroy must unregister
            // it on that same context.
            getApplicationContext().registerReceiver(receiver, filter);
            controller = MediaOutputDialog.getInstance(getApplicationContext());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        if (receiver != null) {
            Log.d(TAG, "stopService unregisterReceiver receiver");
            getApplicationContext().unregisterReceiver(receiver);
        }
        Log.d(TAG, "stop() from MediaOutputService onDestroy");
        if (controller != null) {
            controller.stop();
        }
        super.onDestroy();
    }
}
