/*
 * Debug logging helpers that write to Logcat only when the HTC debug flag was set as the class
 * loaded. Most helpers build a message and pass it to logDClass, which shortens a fully qualified
 * class name into a tag. The exception helpers log stack traces through expDClass. The
 * sensitive-value helpers replace values with a placeholder when logging is off, so values can go
 * into log text without being shown while the flag is off.
 */
package com.htc.wifidisplay.engine.service.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;

/**
 * Util class for Log
 */
public class LogUtil {
	
	public static final String protectedString = " *protected* ";
	public static String TAG = "T2C";
	public static String separatorStringH = "VVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVV";
	public static String separatorStringC = "----------------------------------------------------------------";
	public static String separatorStringA = "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~";
	public static String methodStartString = "========{";
	public static String methodEndString = "}===";

	/**
	 * This is read once at class initialisation, and every log, toast and masking helper branches
	 * on it.
	 */
	public static final boolean ENABLE_LOG = HtcWrapHtcDebugFlag.Htc_DEBUG_flag;

	public static void logSpH(String whatclass) {
		logDClass(whatclass, separatorStringH);
	}

	public static void logSpC(String whatclass) {
		logDClass(whatclass, separatorStringC);
	}

	public static void logSSend(String fromWho, String sendWhat) {
		// String.format runs before logDClass checks ENABLE_LOG, so these messages are built even
		// when nothing is logged.
		logDClass(fromWho, String.format("%s: >>>>>>>>Send to service", sendWhat));
	}

	public static void logDHSend(String fromWho, String sendWhat) {
		logDClass(fromWho, String.format("%s: >>>>>>>>Send to dongle http", sendWhat));
	}

	public static void logDHEnd(String fromWho, String sendWhat) {
		logDClass(fromWho, String.format("%s: <<<<<<<<Send to dongle http", sendWhat));
	}

	/**
	 * Logs the value of a variable.
	 * @param whatclass Which class it belong to.
	 * @param varName Variable name
	 * @param varValue A value of variable.
	 */
	public static void logVar(String whatclass, String varName, Object varValue) {
		logDClass(whatclass, String.format("$: %s = %s", varName, varValue));
	}

	/**
	 * Logs formatted variable values.
	 * @param whatclass Which class it belong to.
	 * @param formatstring Format string for the values.
	 * @param args Values to format.
	 */
	public static void logVarMore(String whatclass, String formatstring,
			Object... args) {
		// formatstring is applied to args before the ENABLE_LOG check, so a format mismatch throws
		// even with logging disabled.
		logDClass(whatclass, "$: " + String.format(formatstring, args));
	}

	public static void logMCall(String whatclass, String methodName) {
		logDClass(whatclass, methodName);
	}

	public static void logStart(String whatclass, String methodName) {
		logDClass(whatclass,
				String.format("%s: %s", methodName, methodStartString));
	}

	public static void logEnd(String whatclass, String methodName) {
		logDClass(whatclass,
				String.format("%s: %s", methodEndString, methodName));
	}

	public static void logDClass(String whatclass, String sendWhat) {
		if(ENABLE_LOG) {
			// For "com.a.Foo", lastIndexOf('.') is 5, so classIndex 6 gives the tag "Foo @T2C". A
			// name with no dot gives -1 + 1 = 0, and the whole name is used.
			int classIndex = whatclass.lastIndexOf('.') + 1;
			if (classIndex > 0) {
				Log.d(String.format("%s @%s", whatclass.substring(classIndex),
						TAG), sendWhat);
			} else {
				Log.d(String.format("%s @%s", whatclass, TAG), sendWhat);
			}
		}
	}

	/**
	 * Print Exception detail.
	 */
	public static void expSimuService(String whatclass, Exception e) {
		expDClass(whatclass, e);
	}

	/**
	 * Print Exception detail.
	 */
	public static void expService(String whatclass, Exception e) {
		expDClass(whatclass, e);
	}

	/**
	 * Print Exception detail.
	 */
	public static void expHTTP(String whatclass, Exception e) {
		expDClass(whatclass, e);
	}

	/**
	 * Print Exception detail.
	 */
	public static void expReflect(String whatclass, Exception e) {
		expDClass(whatclass, e);
	}

	private static void expDClass(String whatclass, Exception e) {
		if(ENABLE_LOG) {
			// Unlike logDClass, this uses the class name in full in the tag.
			Log.d(String.format("%s @%s", whatclass, TAG), Log.getStackTraceString(e));
		}
	}

	public static void toastIt(CharSequence toastWhat, Context c) {
		if(ENABLE_LOG) {
			Toast.makeText(c, toastWhat, Toast.LENGTH_SHORT).show();
		}
	}

	// Hides sensitive values unless debug logging is enabled.
	public static String logSensitive(Object src) {
		final String protectStr = " *protected* ";
		// Null stays null in both modes. The String overload instead returns the placeholder for
		// null when logging is off.
		if (src == null) {
			return null;
		} else {
			if (ENABLE_LOG) {
				return src.toString();
			} else {
				return protectStr;
			}
		}
	}

	public static String logSensitive(String src) {
		final String protectStr = " *protected* ";
		if (ENABLE_LOG) {
			return src;
		} else {
			return protectStr;
		}
	}

	// only log the part from the last '-'
	public static String logPartSensitive(String src) {
		final String protectStr = "";
		if (ENABLE_LOG) {
			return src;
		} else {
			// With logging off, "abc-123" yields "-123", keeping the dash. A string with no dash,
			// or whose last dash is at index 0, yields an empty string.
			if (src != null && src.length() > 0 && src.lastIndexOf("-") > 0)
				return src.substring(src.lastIndexOf("-"));
			else
				return protectStr;
		}
	}
}
