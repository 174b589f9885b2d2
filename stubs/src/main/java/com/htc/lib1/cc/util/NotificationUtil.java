/*
 * Stand-in for HTC's common-controls NotificationUtil (HTC framework library, not available here).
 * The HTC status bar features it turns on don't exist on this host, so the notification is left as
 * the app built it.
 */
package com.htc.lib1.cc.util;

import android.app.Notification;

public class NotificationUtil {
    public static void enableNotificationFeatures(Notification notification, String feature) {
    }
}
