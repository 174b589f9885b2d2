/*
 * Relays a broadcast whose action names the swipe service to that service as an explicit intent,
 * using a foreground start on API 26 and later and a plain start below that; broadcasts with any
 * other action are only logged.
 */
package com.htc.wifidisplay.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class MultiFingerSwipeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MultiFingerSwipeReceiver", "onReceive : " + intent);
        if (intent == null) {
            Log.d("MultiFingerSwipeReceiver", "MultiFingerSwipeReceiver invalid intent");
        } else {
            String action = intent.getAction();
            // There is no return here, so a null or empty action falls through, but the equals
            // checks below then fail and no service is started.
            if (action == null || action.isEmpty()) {
                Log.d("MultiFingerSwipeReceiver", "MultiFingerSwipeReceiver invalid action");
            }
            // API level O and above take this path; lower levels fall to startService below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if ("com.htc.wifidisplay.MultiFingerSwipeService".equals(action)) {
                    Log.d("MultiFingerSwipeReceiver", "start startForegroundMultiFingerSwipeService");
                    ComponentName componentName = new ComponentName("com.htc.wifidisplay", "com.htc.wifidisplay.service.MultiFingerSwipeService");
                    // The received intent itself is made explicit, so its action and extras reach
                    // the service unchanged.
                    intent.setComponent(componentName);
                    // The platform expects a service started this way to call startForeground soon
                    // after it starts.
                    context.startForegroundService(intent);
                }
            } else {
                if ("com.htc.wifidisplay.MultiFingerSwipeService".equals(action)) {
                    Log.d("MultiFingerSwipeReceiver", "start MultiFingerSwipeService");
                    intent.setComponent(new ComponentName("com.htc.wifidisplay", "com.htc.wifidisplay.service.MultiFingerSwipeService"));
                    // This is the same explicit retargeting, with an ordinary background start.
                    context.startService(intent);
                }
            }
        }
    }
}
