/*
 * Static wrappers over android.util.Log that add a prefix of the service name and an underscore to
 * every tag, so a caller tag "Foo" logs as "BlackFireService_Foo". Debug and info output is gated
 * by a flag, while warning, error and verbose always log.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import android.util.Log;

import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;

public class BlackfireLog {

	private static final String BLACKFIRE_SERVICE_STRING = "BlackFireService";
	 
	
    public static final boolean INFODEBUG = true;
    /**
     * Copied from the platform debug flag when the class initializes, so d and i follow that value
     * for the life of the process.
     */
    public static final boolean DEBUG = HtcWrapHtcDebugFlag.Htc_DEBUG_flag;


    public static void d(String string, String msg) {
        if (DEBUG) {
            Log.d(BLACKFIRE_SERVICE_STRING.concat("_").concat(string), msg);
        }
    }

    public static void w(String string, String msg) {
            Log.w(BLACKFIRE_SERVICE_STRING.concat("_").concat(string), msg);
    }

    public static void e(String string, String msg) {
        Log.e(BLACKFIRE_SERVICE_STRING.concat("_").concat(string), msg);
    }

    public static void v(String string, String msg) {
        Log.v(BLACKFIRE_SERVICE_STRING.concat("_").concat(string), msg);
    }

    public static void i(String string, String msg) {
        if (DEBUG) {
            Log.i(BLACKFIRE_SERVICE_STRING.concat("_").concat(string), msg);
        }
    }

}
