/*
 * Stand-in for HTC's common-controls HtcCommonUtil (HTC framework library, not available here).
 * HTC's theme resources don't exist on this host; the activity keeps the theme of its manifest.
 */
package com.htc.lib1.cc.util;

import android.content.Context;

public class HtcCommonUtil {
    public static void initTheme(Context context, int category) {
    }
}
