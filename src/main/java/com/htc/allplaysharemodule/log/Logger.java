package com.htc.allplaysharemodule.log;

import android.util.Log;

import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;

/**
 * Prefixes every message with "[HtcJukebox]". info, debug and warning are dropped unless
 * debugEnabled is set; error and errorWithThrowable always write.
 */
public class Logger {
    /**
     * Read once when the class loads. Callers test it before building message strings, so no
     * concatenation happens when logging is off.
     */
    public static final boolean debugEnabled = HtcWrapHtcDebugFlag.Htc_DEBUG_flag;

    /**
     * Send an informational message.
     * 
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, "[HtcJukebox]" + msg);
        }
    }

    /**
     * Send a debug message.
     * 
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, "[HtcJukebox]" + msg);
        }
    }

    /**
     * Send a warning message.
     * 
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void warning(String tag, String msg) {
        if (debugEnabled) {
            Log.w(tag, "[HtcJukebox]" + msg);
        }
    }

    /**
     * Send an error message.
     * 
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void error(String tag, String msg) {
        // Not gated by debugEnabled, so errors reach the log in every build.
        Log.e(tag, "[HtcJukebox]" + msg);
    }

    /**
     * Send an error message with an exception.
     * 
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, "[HtcJukebox]" + msg, tr);
    }
}
