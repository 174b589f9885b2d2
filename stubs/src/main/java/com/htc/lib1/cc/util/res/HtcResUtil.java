// Stand-in for HTC's resource utility (com.htc.lib1.cc.util.res.HtcResUtil): upper-casing of UI text by the
// locale's rule. Here no locale writes its labels in capitals.
package com.htc.lib1.cc.util.res;

import android.content.Context;

import java.util.Locale;

public class HtcResUtil {
    private HtcResUtil() {
    }

    /** Upper-cases the text by the rules of the context's locale. */
    public static String toUpperCase(Context context, String text) {
        if (text == null) {
            return null;
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return text.toUpperCase(locale);
    }

    /** Whether the context's locale writes labels in capitals: none does here. */
    public static boolean isInAllCapsLocale(Context context) {
        return false;
    }
}
