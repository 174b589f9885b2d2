package com.htc.wifidisplay.engine;

import android.util.Log;

import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;

/**
 * Logging is gated by the debug flag, read once at class load; when it is off, log and logDefault
 * print nothing. logDefault uses the tag "EngineLog".
 */
public class EngineLog {
    private static boolean verbose = false;
    private static boolean enabled = HtcWrapHtcDebugFlag.Htc_DEBUG_flag;
    private static String defaultTag = "EngineLog";
    /**
     * Print Output message.
     * 
     * @param tag String
     * @param message String
     */
    public static void log(String tag, String message) {
	    if (enabled) {
    		if (verbose) { 
    			System.out.println(tag + ": " + message);
            } else {
                Log.d(tag, message);
            }
        }   
    }
    
    /**
     * log with defaultTag.  
     * @param message String
     */
    public static void logDefault(String message) {
        log(defaultTag, message);
    }
}
