/*
 * Static logging helpers that put a fixed "[ScreenCast]" prefix on every message. info, debug and
 * warn print only when the platform debug flag, read once when the class loads, is set; error
 * always prints.
 */
package com.htc.wifidisplay.download;

import android.util.Log;

import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;

class HtcLog {

    public static final boolean debugEnabled = HtcWrapHtcDebugFlag.Htc_DEBUG_flag;

    public static void info( String tag, String msg){
        if (debugEnabled) {
            Log.i(tag, "[ScreenCast]" + msg);
        }
    }

    public static void debug(String tag, String msg){
        if (debugEnabled) {
            Log.d(tag, "[ScreenCast]" + msg);
        }
    }

    public static void warn(String tag, String msg){
        if (debugEnabled) {
            Log.w(tag, "[ScreenCast]" + msg);
        }
    }

    public static void error(String tag, String msg){
        Log.e(tag, "[ScreenCast]" + msg);
    }

}
