// Stand-in for HTC's common UI utility (com.htc.lib1.cc.util.HtcCommonUtil): the common theme of HTC's UI library
// and its theme-change notifications. There is no HTC theme service here: the common theme is the one the app
// hands to initTheme, its colour is that theme's primary colour, it has no textures, and a theme change reaches
// the observers registered for its type when notifyChange is called with that type.
package com.htc.lib1.cc.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtcCommonUtil {

    public interface ThemeChangeObserver {
        void onThemeChange(int type);
    }

    /** Used when neither the common theme nor the caller's theme holds a primary colour. */
    private static final int DEFAULT_THEME_COLOR = 0xff0086c5;

    private static final Map<Integer, List<ThemeChangeObserver>> observers =
            new HashMap<Integer, List<ThemeChangeObserver>>();

    private static WeakReference<Context> themeContext;

    private HtcCommonUtil() {
    }

    /** Makes the given themed context the common theme of the library. */
    public static void initTheme(ContextThemeWrapper context, int categoryType) {
        themeContext = new WeakReference<Context>(context);
    }

    /** Calls each observer registered for the given theme-change type. */
    public static void notifyChange(Context context, int type) {
        List<ThemeChangeObserver> list;
        synchronized (observers) {
            List<ThemeChangeObserver> registered = observers.get(type);
            if (registered == null) {
                return;
            }
            list = new ArrayList<ThemeChangeObserver>(registered);
        }
        for (ThemeChangeObserver observer : list) {
            observer.onThemeChange(type);
        }
    }

    /** The common resources follow the context's own configuration, so there is nothing to refresh. */
    public static void updateCommonResConfiguration(Context context) {
    }

    public static void registerThemeChangeObserver(Context context, int type, ThemeChangeObserver observer) {
        synchronized (observers) {
            List<ThemeChangeObserver> list = observers.get(type);
            if (list == null) {
                list = new ArrayList<ThemeChangeObserver>();
                observers.put(type, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public static void unregisterThemeChangeObserver(int type, ThemeChangeObserver observer) {
        synchronized (observers) {
            List<ThemeChangeObserver> list = observers.get(type);
            if (list != null) {
                list.remove(observer);
            }
        }
    }

    /**
     * The colour of the common theme that bars and highlights are tinted with: the primary colour of the theme
     * given to initTheme, else of the caller's theme.
     */
    public static int getCommonThemeColor(Context context, int index) {
        Context source = themeContext != null ? themeContext.get() : null;
        if (source == null) {
            source = context;
        }
        TypedArray a = source.obtainStyledAttributes(new int[] { android.R.attr.colorPrimary });
        try {
            return a.getColor(0, DEFAULT_THEME_COLOR);
        } finally {
            a.recycle();
        }
    }

    /** The common theme here has no textures; callers then use the theme colour. */
    public static Drawable getCommonThemeTexture(Context context, int index) {
        return null;
    }
}
