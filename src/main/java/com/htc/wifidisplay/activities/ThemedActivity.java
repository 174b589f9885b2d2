/*
 * Base activity that paints a theme-coloured or textured status bar and action bar, and closes on
 * an app-wide close-all broadcast. It also recreates itself after a font scale or theme change.
 * onCreate stores the window, orientation, font scale and status bar height, registers the
 * receiver and theme observer, and builds the layered status bar background and drawables.
 * onPostCreate and onConfigurationChanged then choose colour or texture per orientation. onResume
 * asks isRecreateNeeded, which compares the saved font scale and reads the themeChanged flag set
 * by ThemeChangeListener, and posts RecreateRunnable when needed. onDestroy undoes the two
 * registrations made in onCreate.
 */
package com.htc.wifidisplay.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.htc.lib1.cc.util.HtcCommonUtil;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib2.configuration.HtcWrapConfiguration;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.MyFrameLayout;
import com.htc.wifidisplay.utilities.SkinUtil;
import com.htc.wifidisplay.utilities.WfdConstants;

public class ThemedActivity extends Activity {
    /**
     * Shared with CloseAllActivitiesReceiver, ThemeChangeListener and the handlers in this
     * package, which all log under it.
     */
    protected String logTag = "SuperActivity";

    /**
     * Set only by setupActionBar. Until then, setProgressVisibility does nothing and
     * getProgressVisibility returns INVISIBLE.
     */
    private ActionBarContainer actionBarContainer = null;

    /**
     * Scale in effect when it was last read, in onCreate or on an orientation change.
     * isRecreateNeeded compares the current configuration against it.
     */
    private float fontScale = 0.0f;
    /**
     * Package-private so ThemeChangeListener can set it. onResume clears it once a recreate has
     * been posted.
     */
    boolean themeChanged = false;
    /**
     * Layered window background. Its layer at index 1 is inset so it covers only the status bar
     * strip, and its contents are swapped between colour and texture.
     */
    private LayerDrawable statusBarBackground = null;
    private Drawable colorDrawable = null;
    private Drawable statusBarTexture = null;
    private Drawable actionBarTexture = null;
    private Window window = null;
    private int statusBarHeight = 0;
    /**
     * Last orientation seen. onConfigurationChanged redoes the skin only when the orientation
     * differs, so other configuration changes skip that work.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Set to this in onCreate; the SkinUtil calls and RecreateRunnable read it.
     */
    Context context = null;

    /**
     * Created with the activity object, so both objects exist before onCreate registers them and
     * are the same instances that onDestroy unregisters.
     */
    private BroadcastReceiver closeAllReceiver =
            new CloseAllActivitiesReceiver(this);

    private HtcCommonUtil.ThemeChangeObserver themeChangeObserver =
            new ThemeChangeListener(this);

    //
    // Override callback.
    //

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(logTag, "onWindowFocusChanged(): hasFocus = " + hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The orientation is stored before switching because both switch methods choose colour or
        // texture from it. switchStatusBarBackground also recomputes the inset from the new
        // display height.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            fontScale = SkinUtil.applyHtcFontScale(context);
            SkinUtil.updateCommonResConfiguration(context);

            switchStatusBarBackground();
            switchActionBarBackground();
            ((MyFrameLayout)findViewById(R.id.frame_layout)).updateLayoutMargins();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(logTag, "onCreate()");

        // Assigned first, because the SkinUtil calls below take it as their context.
        context = this;
        window = getWindow();
        orientation = this.getResources().getConfiguration().orientation;
        fontScale = SkinUtil.applyHtcFontScale(context);
        statusBarHeight = SkinUtil.getStatusBarHeight(context);
        // Skin APIs.
        SkinUtil.initTheme(context);
        // Paired with the unregister in onDestroy; the observer only sets themeChanged.
        SkinUtil.registerThemeChangeObserver(context, themeChangeObserver);

        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // When launched with this extra set to true, the activity re-broadcasts the same action.
        // Only receivers holding the APP_DEFAULT permission can get it.
        if (intent.getBooleanExtra("com.htc.wifidisplay.dismissmediaoutputdialog", false)) {
            Log.d(logTag, "send broadcast to dismiss MediaOutputActionBar");
            sendBroadcast(new Intent("com.htc.wifidisplay.dismissmediaoutputdialog"),
                    "com.htc.permission.APP_DEFAULT");
        }

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WfdConstants.closeAllActivitiesReceiver);
        // With a broadcast permission given, only senders holding APP_DEFAULT can reach this
        // receiver. The null scheduler delivers onReceive on the main thread.
        registerReceiver(closeAllReceiver, intentFilter, "com.htc.permission.APP_DEFAULT", null);

        // The drawables are built here because the switch calls in onPostCreate and
        // onConfigurationChanged do nothing while statusBarBackground is still null.
        setActionBarAndStatusBarBackground();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Log.d(logTag, "onPostCreate()");

        // First choice of colour versus texture for both bars, using the orientation read in
        // onCreate.
        switchStatusBarBackground();
        switchActionBarBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(logTag, "onResume()");

        try {
            // The recreate is posted to the decor view rather than run inline, so it happens after
            // onResume returns. themeChanged is cleared at once so the next resume does not post a
            // second recreate. The font scale check settles by itself because the recreated
            // activity reads the scale again in onCreate.
            if (isRecreateNeeded()) {
                getWindow().getDecorView().post(
                        new RecreateRunnable(this));
                themeChanged = false;
            }
        } catch (final Exception e) {
            Log.w(logTag, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister the close-all-activities receiver.
        unregisterReceiver(closeAllReceiver);
        // Skin APIs.
        SkinUtil.unregisterThemeChangeObserver(themeChangeObserver);

        Log.d(logTag, "onDestroy()");
    }

    //
    // Layout related.
    //

    protected boolean isRecreateNeeded() {
        // The font scale is checked first, and either condition returns true. If the font scale
        // check throws, themeChanged is never consulted and the result is false.
        boolean result = false;

        try {
            if (HtcWrapConfiguration.checkHtcFontscaleChanged(this, fontScale)) {
                result = true;
                Log.i(logTag, "[isReCreate] checkHtcFontscaleChanged");
                return result;
            }
            if (themeChanged) {
                result = true;
                Log.i(logTag, "[isReCreate] mIsThemeChanged");
                return result;
            }
        } catch (final Exception e) {
            Log.w(logTag, e);
        }

        return result;
    }

    // Hook for subclasses; only logs here.
    protected void setupLayout2() {
        Log.d(logTag, "setupLayout()");
    }

    //
    // Action bar.
    //

    protected void setupActionBar(final String primaryText,
            final String secondaryText, final View.OnClickListener listener) {
        Log.d(logTag, String.format("setupActionBar: %s, %s", primaryText, secondaryText));
        // Each call wraps the platform action bar in a new ActionBarExt and takes its custom
        // container, which the progress helpers use from then on. The progress spinner starts
        // hidden.
        actionBarContainer = new ActionBarExt(this, getActionBar())
                .getCustomContainer();
        actionBarContainer
                .setProgressVisibility(View.GONE);

        // With a listener, the back-up button is enabled and wired to it. With null, the button is
        // disabled and any earlier listener is cleared.
        if (listener != null) {
            actionBarContainer.setBackUpEnabled(true);
            actionBarContainer.setBackUpOnClickListener(listener);
        } else {
            actionBarContainer.setBackUpEnabled(false);
            actionBarContainer.setBackUpOnClickListener(null);
        }

        final ActionBarText actionBarText = new ActionBarText(this);
        actionBarText.setPrimaryText(primaryText);
        // The secondary line is set only for non-null, non-empty text; otherwise only the primary
        // text shows.
        if (secondaryText != null && !secondaryText.isEmpty()) {
            actionBarText.setSecondaryText(secondaryText);
        }

        actionBarContainer.addCenterView(actionBarText);
    }

    protected void setupActionBarTitle(final String primaryText, final View.OnClickListener listener) {
        // Passes null as the secondary text, so only the primary line is shown.
        setupActionBar(primaryText, null, listener);
    }

    protected void setProgressVisibility(int visibility) {
        Log.d(logTag, "setProgressVisibility : " + visibility);
        if (actionBarContainer != null) {
            actionBarContainer.setProgressVisibility(visibility);
        }
    }

    protected int getProgressVisibility() {
        // INVISIBLE is the fallback when setupActionBar has not yet created the container.
        int result = View.INVISIBLE;
        if (actionBarContainer != null) {
            result = actionBarContainer.getProgressVisibility();
            Log.d(logTag, "getProgressVisibility : " + result);
        } else {
            Log.e(logTag, "getProgressVisibility : mActionBarContainer == null");
            result = View.INVISIBLE;
        }
        return result;
    }

    //
    // Skin related.
    //

    private static final int TOP_INSET_LAYER_ID = 1;

    /**
     * Builds the status bar background and sets it as the window background, then colours the
     * platform status bar with the theme colour. It also prepares the colour drawable and the two
     * textures that the switch methods pick from.
     */
    private void setActionBarAndStatusBarBackground() {
        Log.d(logTag, "setActionBarAndStatusBarBackground");

        // Apply status bar skin.
        statusBarBackground = SkinUtil.createStatusBarBackground(this);
        // A window without the status bar background still gets the flags and colour below.
        if (window != null) {
            if (statusBarBackground != null) {
                window.setBackgroundDrawable(statusBarBackground);
            }
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, so the flags change first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(SkinUtil.getThemeColor(this));
        }
        if (statusBarBackground != null) {
            // LayerDrawable.setId gives the layer at index 1 the id defaultAlpha. The later
            // setDrawableByLayerId(defaultAlpha, ...) calls therefore replace that same layer.
            statusBarBackground.setId(1, SkinUtil.defaultAlpha);
        }
        // Apply action bar skin.
        colorDrawable = new ColorDrawable(SkinUtil.getThemeColor(this));
        // Either texture can be null; a null texture makes its switch method always use the plain
        // colour.
        statusBarTexture = HtcCommonUtil.getCommonThemeTexture(this, 0);
        actionBarTexture = HtcCommonUtil.getCommonThemeTexture(this, 2);
        Log.d(logTag, "mColorDrawable = " + colorDrawable);
        Log.d(logTag, "mStatusBarTextureDrawable = " + statusBarTexture);
        Log.d(logTag, "mActionBarTextureDrawable = " + actionBarTexture);
    }

    private void switchStatusBarBackground() {
        // Does nothing until setActionBarAndStatusBarBackground has produced a drawable.
        if (statusBarBackground != null) {
            Log.d(logTag, "switchStatusBarBackground");
            final DisplayMetrics displayMetrics = SkinUtil.getDisplayMetrics(context);
            // The bottom inset equals the display height minus the status bar height, which leaves
            // the layer covering only the top strip. For example, a height of 1920 and a bar
            // height of 75 give an inset of 1845, so the layer spans pixels 0 to 75. The height is
            // read on every call because it changes with orientation.
            statusBarBackground.setLayerInset(TOP_INSET_LAYER_ID, 0, 0, 0, displayMetrics.heightPixels - statusBarHeight);
            if (statusBarTexture != null) {
                // With a texture, landscape uses the plain colour and portrait uses the texture.
                // Any other orientation value leaves the layer unchanged.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    statusBarBackground.setDrawableByLayerId(SkinUtil.defaultAlpha, colorDrawable);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    statusBarBackground.setDrawableByLayerId(SkinUtil.defaultAlpha, statusBarTexture);
                }
            } else {
                statusBarBackground.setDrawableByLayerId(SkinUtil.defaultAlpha, colorDrawable);
            }
        }
    }

    private void switchActionBarBackground() {
        // getActionBar returns null when the theme has no action bar, and then nothing is changed.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            Log.d(logTag, "switchActionBarBackground");
            final ActionBarExt actionBarExt = new ActionBarExt(this, actionBar);
            // Same rule as the status bar: with a texture, landscape uses the colour and portrait
            // the texture; without one, the colour is always used.
            if (actionBarTexture != null) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    actionBarExt.setBackgroundDrawable(colorDrawable);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    actionBarExt.setBackgroundDrawable(actionBarTexture);
                }
            } else {
                Log.d(logTag, "switchActionBarBackground setBackgroundDrawable");
                actionBarExt.setBackgroundDrawable(colorDrawable);
            }
        }
    }
}
