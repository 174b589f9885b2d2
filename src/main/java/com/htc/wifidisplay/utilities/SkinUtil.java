/*
 * Wraps calls into the vendor theme and configuration library with null checks and exception
 * logging, so a screen gets a default value or nothing instead of a crash. The helpers cover theme
 * setup, font scale, theme-change observer registration and status bar coloring.
 * createStatusBarBackground reads the same theme color that getThemeColor reads, and uses
 * getDisplayMetrics and getStatusBarHeight to build one layered drawable. enableStatusBarColor
 * instead colors the window's own status bar.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.htc.lib1.cc.util.HtcCommonUtil;
import com.htc.lib2.configuration.HtcWrapConfiguration;
import com.htc.wifidisplay.R;

public class SkinUtil {

    public static int defaultAlpha = 200;

    /**
     * Builds a wrapper with the fixed style and runs initTheme on it before returning it, so the
     * caller receives a context whose theme the library has already initialised.
     */
    public static ContextThemeWrapper createThemeWrapper(Context context) {
        ContextThemeWrapper mContextThemeWrapper = new ContextThemeWrapper(context, R.style.HtcDeviceDefault_CategoryThree);
        initTheme(mContextThemeWrapper);
        return mContextThemeWrapper;
    }

    /**
     * Applies the library's font scale to ctx, then reads the resulting fontScale back from the
     * context's configuration. Returns 0.0f when ctx is null or the library call throws, so
     * callers can tell that no scale was read.
     */
    public static float applyHtcFontScale(Context ctx) {
        float currentFontScale = 0.0f;
        if (ctx == null) {
            Log.d("SkinUtil", "updateHtcFontScale context == null");
        } else {
            try {
                HtcWrapConfiguration.applyHtcFontscale(ctx);

                Configuration config = ctx.getResources().getConfiguration();
                currentFontScale = config.fontScale;
                Log.w("SkinUtil", "currentFontScale = " + currentFontScale);
            } catch (Exception e) {
                Log.e("SkinUtil", e.toString());
            }
        }
        return currentFontScale;
    }

    /**
     * A null ctx is only logged, and an exception from the library is logged rather than rethrown.
     */
    public static void updateCommonResConfiguration(Context ctx) {
        if (ctx == null) {
            Log.d("SkinUtil", "updateCommonResConfiguration context == null");
        } else {
            try {
                HtcCommonUtil.updateCommonResConfiguration(ctx);
            } catch (Exception e) {
                Log.w("SkinUtil", e);
            }
        }
    }

    public static void initTheme(Context ctx) {
        if (ctx == null) {
            Log.d("SkinUtil", "initiateTheme context == null");
        } else {
            try {
                // The library receives a fresh wrapper with the fixed style rather than ctx
                // itself, and the change is notified on ctx afterwards. Both calls share one try,
                // so if initTheme throws, notifyChange is skipped.
                HtcCommonUtil.initTheme(new ContextThemeWrapper(ctx, R.style.HtcDeviceDefault_CategoryThree), 3);
                HtcCommonUtil.notifyChange(ctx, 4);
            } catch (Exception e) {
                Log.w("SkinUtil", e);
            }
        }
    }

    /**
     * The same observer is registered under two keys, 1 and 0. unregisterThemeChangeObserver
     * removes it from both, so the two methods must be paired with the same observer instance. A
     * null argument skips registration with a log line.
     */
    public static void registerThemeChangeObserver(Context ctx, HtcCommonUtil.ThemeChangeObserver mThemeChangeObserver) {
        if (ctx == null) {
            Log.d("SkinUtil", "registerThemeChangeObserver context == null");
        } else if (mThemeChangeObserver == null) {
            Log.d("SkinUtil", "registerThemeChangeObserver mThemeChangeObserver == null");
        } else {
            try {
                HtcCommonUtil.registerThemeChangeObserver(ctx, 1, mThemeChangeObserver);
                HtcCommonUtil.registerThemeChangeObserver(ctx, 0, mThemeChangeObserver);
            } catch (Exception e) {
                Log.w("SkinUtil", e);
            }
        }
    }

    public static void unregisterThemeChangeObserver(HtcCommonUtil.ThemeChangeObserver mThemeChangeObserver) {
        if (mThemeChangeObserver == null) {
            Log.d("SkinUtil", "registerThemeChangeObserver mThemeChangeObserver == null");
        } else {
            try {
                HtcCommonUtil.unregisterThemeChangeObserver(1, mThemeChangeObserver);
                HtcCommonUtil.unregisterThemeChangeObserver(0, mThemeChangeObserver);
            } catch (Exception e) {
                Log.w("SkinUtil", e);
            }
            Log.d("SkinUtil", "unRegisterThemeChangeObserver mThemeChangeObserver == null");
        }
    }

    public static int getThemeColor(Context ctx) {
        // 0 is returned when ctx is null; as an ARGB color int this is fully transparent black.
        int color = 0;
        if (ctx == null) {
            Log.d("SkinUtil", "getThemeColor context == null");
        } else {
            color = HtcCommonUtil.getCommonThemeColor(ctx, 8);
            Log.d("SkinUtil", "color : " + color);
        }
        return color;
    }

    public static void enableStatusBarColor(Context ctx, Window window) {
        if (ctx == null) {
            Log.d("SkinUtil", "enableStatusBarColor context == null");
        } else {
            // setStatusBarColor only takes effect when the translucent-status flag is cleared and
            // the window draws system bar backgrounds, so both flag changes come before the color
            // is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getThemeColor(ctx));
        }
    }

    /**
     * Stacks the theme color under the app background image and insets the image from the bottom
     * so only its top strip shows. Returns null when ctx is null.
     */
    public static LayerDrawable createStatusBarBackground(Context ctx) {
        LayerDrawable background = null;
        if (ctx == null) {
            Log.d("SkinUtil", "enableStatusBarColor context == null");
        } else {
            DisplayMetrics metrics = getDisplayMetrics(ctx);
            Drawable[] array = new Drawable[2];

            array[0] = new ColorDrawable(HtcCommonUtil.getCommonThemeColor(ctx, 8));
            array[1] = ctx.getResources().getDrawable(R.drawable.common_app_bkg);
            // For example, a 1920-pixel-high display and a 75-pixel status bar give a bottom inset
            // of 1845, leaving the image in the top 75 pixels over the color layer.
            background = new LayerDrawable(array);
            // Limit the background image layer to the status bar area at the top
            background.setLayerInset(1, 0, 0, 0, metrics.heightPixels - getStatusBarHeight(ctx));
        }

        return background;
    }

    public static int getStatusBarHeight(Context ctx) {
        // 75 pixels is the fallback when ctx or its resources are null, or when the framework has
        // no status_bar_height dimen. getIdentifier returns 0 when the name is not found, hence
        // the > 0 test.
        int statusBarHeight = 75;
        if (ctx == null) {
            Log.w("SkinUtil", "[getStatusBarHeight] ctx == null.");
        } else {
            Resources res = ctx.getResources();
            if (res == null) {
                Log.w("SkinUtil", "[getStatusBarHeight] res == null.");
            } else {
                int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = res.getDimensionPixelSize(resourceId);
                    Log.d("SkinUtil", "[getStatusBarHeight] height=" + statusBarHeight);
                } else {
                    Log.w("SkinUtil", "[getStatusBarHeight] resourceId=" + resourceId);
                }
            }
        }

        return statusBarHeight;
    }

    public static DisplayMetrics getDisplayMetrics(Context ctx) {
        // With a null ctx the metrics stay as newly constructed, with zero width and height.
        DisplayMetrics metrics = new DisplayMetrics();
        if (ctx == null) {
            Log.w("SkinUtil", "[getDisplayMetrics] ctx == null.");
        } else {
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
        }

        return metrics;
    }
}
