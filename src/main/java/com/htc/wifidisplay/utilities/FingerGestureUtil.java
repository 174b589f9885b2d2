/*
 * Keeps two pieces of static, process-wide state. One is a counter of media-output screens
 * reported in the foreground. The other is the time of the last three-finger gesture, which is
 * also saved to preferences so a new process can reload it; getThreeFingerCooldown turns that time
 * into the milliseconds left in a 2000 ms window.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.util.Log;

public class FingerGestureUtil {
    private static int mediaOutputCounter = 0;
    private static String TAG = "FingerGestureUtil";
    private static long THREE_FINGER_WINDOW_MS = 2000;
    private static long NO_TIME = -1;
    private static long lastThreeFingerTime = NO_TIME;

    public static void setMediaOutputInForeground(boolean inForeground) {
        if (inForeground) {
            mediaOutputCounter++;
        } else {
            // Unbalanced false reports are clamped at zero, so one later true makes the counter
            // positive again.
            mediaOutputCounter--;
            if (mediaOutputCounter <= 0) {
                mediaOutputCounter = 0;
            }
        }
        Log.d(TAG, String.format("setMediaOutputInForeground: %b, counter: %d", inForeground, mediaOutputCounter));
    }

    public static boolean isMediaOutputInForeground() {
        Log.d(TAG, String.format("isMediaOutputInForeground: %d", mediaOutputCounter));
        return mediaOutputCounter > 0;
    }

    public static void recordThreeFingerTime(Context context) {
        // The stored value is a System.nanoTime() reading, not wall-clock time.
        lastThreeFingerTime = System.nanoTime();
        Log.d(TAG, String.format("recordThreeFingerTime: %d", lastThreeFingerTime));
        PreferenceUtil.saveLong(context, "pref_last_three_finger_down_time", "key_last_three_finger_down_time", lastThreeFingerTime);
    }

    public static long getThreeFingerCooldown(Context ctx) {
        long since = sinceLastThreeFinger(ctx);
        // For example, a gesture 500 ms ago yields 1500. At 2000 ms or more, or at a non-positive
        // elapsed time, -1 is returned.
        if (THREE_FINGER_WINDOW_MS > since && since > 0) {
            return THREE_FINGER_WINDOW_MS - since;
        }
        return NO_TIME;
    }

    // milliseconds elapsed since the last recorded three-finger gesture
    private static long sinceLastThreeFinger(Context ctx) {
        // The preference is read only while the in-memory value is still -1, and the value stays
        // -1 if nothing was saved.
        if (NO_TIME == lastThreeFingerTime) {
            lastThreeFingerTime = PreferenceUtil.loadLong(ctx, "pref_last_three_finger_down_time", "key_last_three_finger_down_time", NO_TIME);
            Log.d(TAG, String.format("sinceLastThreeFinger update last time: %d", lastThreeFingerTime));
        }
        long currTime = System.nanoTime();
        long diff = (currTime - lastThreeFingerTime) / 1000000;
        Log.d(TAG, String.format("sinceLastThreeFinger last time: %d, curr time: %d, diff: %d", lastThreeFingerTime, currTime, diff));
        return diff;
    }
}
