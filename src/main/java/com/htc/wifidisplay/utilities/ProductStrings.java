/*
 * Holds shared string helpers: a locale all-caps check, resource ids for common labels, and
 * formatters that fill a format string with the product name. getProductName chooses between two
 * name resources, and both formatting methods get their name through it.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.util.Log;

import com.htc.lib1.cc.util.res.HtcResUtil;
import com.htc.wifidisplay.R;

public final class ProductStrings {
	/**
	 * @return true if the current locale prefers all upper-cased characters.
	 */
	public static boolean isAllCapsLocale(Context context) {
		boolean isAllCaps = HtcResUtil.isInAllCapsLocale(context);
		Log.d("StringWrap", "isInAllCapsLocale " + isAllCaps);
		return isAllCaps;
	}
	
	/**
	 * These ids are public and not final, so any code may reassign which resource a label uses.
	 */
	public static int refreshStringId = R.string.refresh;
	public static int okStringId = R.string.va_ok;
	public static int cancelStringId = R.string.va_cancel;
	public static int exitStringId = R.string.va_exit;
	public static int errorStringId = R.string.st_error;
	public static int settingsStringId = R.string.nn_settings;
	public static int tryAgainStringId = R.string.va_try_again;
	public static int retryStringId = R.string.va_retry;
	public static int saveStringId = R.string.va_save;
	public static int closeStringId = R.string.va_close;
	public static int nextStringId = R.string.va_next;
	public static int backStringId = R.string.va_back;
	public static int finishStringId = R.string.va_finish;
	public static int connectStringId = R.string.va_connect;
	public static int warningStringId = R.string.st_warning;
	
	/** Returns the dongle name, or the KDDI app name when the customization matches. */
	public static String getProductName(Context context) {
		String defaultProductName = context.getString(R.string.dongle_name);
		if (CustomizationWrap.skuId == CustomizationWrap.featureMask) {
			defaultProductName = context.getString(R.string.app_name_kddi);
		}
		return defaultProductName;
	}

	/** @return the String stored in resource file formatted with one instance of product name */
	public static String getStringWithProductName(Context context, int id) {
		return getStringWithProductName(context, id, 1);
	}
	
	public static String formatWithProductName(Context context, String formatStringWithProduct, int id) {
		String retFormat = null;
		if(formatStringWithProduct != null) {
			// The product name fills the first format argument and id the second, e.g. "%1$s item
			// %2$d" with id 3 gives the name followed by "item 3"; a null format returns null.
			retFormat = String.format(formatStringWithProduct, getProductName(context), id);
		}
		return retFormat;
	}
	
	/** @param nCount number of product name instances; returns "" if not positive. */
	public static String getStringWithProductName(Context context, int id, int nCount) {
		Integer theCount = nCount;
		if (theCount <= 0) {
			Log.e("StringWrap", "getStringWithProductName : invalid nCount " + nCount);
			return "";
		}
		
		String formatString = context.getString(id);
		
		String productName = getProductName(context);
		String[] paras = new String[nCount];
		// Every slot holds the same name, so a format with nCount placeholders shows it in each;
		// e.g. nCount 2 fills both %1$s and %2$s.
		for (int i = 0; i < nCount; i++) {
			paras[i] = productName;
		}
		String retString = null;
		if(formatString != null) {
			// The Object[] cast spreads the array as separate varargs instead of passing it as one
			// argument.
			retString = String.format(formatString, (Object[]) paras);
		}
		return retString;
	}
	
}
