/*
 * Sends messages to Android's Log with a "[HtcConnect]" prefix; info, debug and warn are dropped
 * unless the debug flag read once at class load is set, while error always logs.
 */
package com.htc.wifidisplay.download;

import android.util.Log;

import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;

class AllPlayLog {

    public static final boolean debugEnabled = HtcWrapHtcDebugFlag.Htc_DEBUG_flag;
    public static void info(String TAG, String msg) {
        if (debugEnabled) Log.i(TAG, "[HtcConnect]" + msg);
    }

    public static void debug(String TAG, String msg) {
        if (debugEnabled) Log.d(TAG, "[HtcConnect]" + msg);
    }

    public static void warn(String TAG, String msg) {
        if (debugEnabled) Log.w(TAG, "[HtcConnect]" + msg);
    }

    public static void error(String TAG, String msg) {
        Log.e(TAG, "[HtcConnect]" + msg);
    }
}
