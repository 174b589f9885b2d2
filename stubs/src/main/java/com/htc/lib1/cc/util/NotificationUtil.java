// Stand-in for HTC's notification utility (com.htc.lib1.cc.util.NotificationUtil): marks a notification with an
// HTC notification feature by a flag in its extras, where HTC's status bar looks for it.
package com.htc.lib1.cc.util;

import android.app.Notification;

public class NotificationUtil {
    private NotificationUtil() {
    }

    public static void enableNotificationFeatures(Notification notification, String feature) {
        if (notification != null && feature != null) {
            notification.extras.putBoolean(feature, true);
        }
    }
}
