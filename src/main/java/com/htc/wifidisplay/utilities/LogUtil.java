/*
 * Central debug logging gate. A static initializer decides once whether debugging is on, from the
 * platform debug flag or from the Media_output.debugflag setting equal to 1. Every log and protect
 * method consults that result: log calls emit nothing when it is off, and the protect methods mask
 * identifiers instead.
 */
package com.htc.wifidisplay.utilities;

import android.util.Log;

import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;
import com.htc.wifidisplay.scansettings.DebugSettingUtil;

public class LogUtil {
    public static String TAG = "T2C";
    public static String closeBanner = "}===";
    public static final boolean debugEnabled;
    public static final boolean debugMediaOutputEnabled;
    public static String openBanner = "========{";
    public static String separatorDash = "----------------------------------------------------------------";
    public static String separatorTilde = "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~";
    public static String separatorV = "VVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVV";

    static {
        // The setting is read twice, once for this log line and once for the flag itself.
        Log.d("LogUtil", String.format("htc debug flag: %b, Media_output debug flag: %d", Boolean.valueOf(HtcWrapHtcDebugFlag.Htc_DEBUG_flag), Integer.valueOf(DebugSettingUtil.getIntSetting("Media_output.debugflag", 0))));
        debugMediaOutputEnabled = DebugSettingUtil.getIntSetting("Media_output.debugflag", 0) == 1;
        debugEnabled = HtcWrapHtcDebugFlag.Htc_DEBUG_flag || debugMediaOutputEnabled;
    }

    /**
     * All of these helpers route through logTagged, so each produces output only when debugEnabled
     * is true.
     */
    public static void logSeparator(String sourceClass) {
        logTagged(sourceClass, separatorV);
    }

    public static void logSendToDongle(String sourceClass, String message) {
        logTagged(sourceClass, String.format("%s: >>>>>>>>Send to dongle http", message));
    }

    public static void logReceiveFromDongle(String sourceClass, String message) {
        logTagged(sourceClass, String.format("%s: <<<<<<<<Send to dongle http", message));
    }

    public static void logValue(String sourceClass, String valueString, Object value) {
        logTagged(sourceClass, String.format("$: %s = %s", valueString, value));
    }

    public static void logMessage(String sourceClass, String msg) {
        logTagged(sourceClass, msg);
    }

    public static void logBegin(String sourceClass, String func) {
        logTagged(sourceClass, String.format("%s: %s", func, openBanner));
    }

    public static void logEnd(String sourceClass, String func) {
        logTagged(sourceClass, String.format("%s: %s", closeBanner, func));
    }

    // tags the message with the simple class name when a qualified name is given
    public static void logTagged(String sourceClass, String msg) {
        if (debugEnabled) {
            // 46 is the character code for '.'. For "a.b.Foo", idx is 4 and the tag becomes "Foo
            // @T2C". With no dot, lastIndexOf gives -1, idx is 0, and the name is used whole.
            int idx = sourceClass.lastIndexOf(46) + 1;
            if (idx > 0) {
                Log.d(String.format("%s @%s", new Object[]{sourceClass.substring(idx), TAG}), msg);
            } else {
                Log.d(String.format("%s @%s", new Object[]{sourceClass, TAG}), msg);
            }
        }
    }

    public static void logException(String sourceClass, Exception e) {
        logExceptionStack(sourceClass, e);
    }

    private static void logExceptionStack(String sourceClass, Exception e) {
        if (debugEnabled) {
            // Unlike logTagged, this tag keeps the full sourceClass exactly as passed.
            Log.d(String.format("%s @%s", new Object[]{sourceClass, TAG}), Log.getStackTraceString(e));
        }
    }

    public static String protectObject(Object original) {
        // Null stays null even when debugging is off, so absent values remain distinguishable in
        // logs.
        if (original == null) {
            return null;
        }
        return debugEnabled ? original.toString() : " *protected* ";
    }

    public static String protectString(String original) {
        if (debugEnabled) {
            return original;
        }
        return " *protected* ";
    }

    public static String protectSuffix(String original) {
        if (!debugEnabled) {
            // With debugging off, only the part from the last dash onward is kept: "abc-42" gives
            // "-42", while null, empty, or no dash past index 0 gives "". With debugging on, the
            // input is returned unchanged, null included.
            if (original == null || original.length() <= 0 || original.lastIndexOf("-") <= 0) {
                original = "";
            } else {
                original = original.substring(original.lastIndexOf("-"));
            }
        }
        return original;
    }
}
