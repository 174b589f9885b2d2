/*
 * Base activity for the tutorial screens, built on the HTC button wizard. It applies the HTC font
 * scale and theme, tints the status bar and action bar, and reacts to theme and font-scale
 * changes. onCreate sets up font, theme and window state before super.onCreate, registers the
 * close-all receiver and theme observer, and builds the bar drawables. onPostCreate then picks
 * each bar's background by orientation. onResume checks for a changed font scale or the theme flag
 * and posts a RecreateRunnable. Subclasses call setupLayout3 for the shared title and insets.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.app.ActionBar;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.htc.lib1.cc.util.HtcCommonUtil;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.HtcOverlapLayout;
import com.htc.lib1.cc.widget.setupwizard.HtcButtonWizardActivity;
import com.htc.lib2.configuration.HtcWrapConfiguration;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.SkinUtil;
import com.htc.wifidisplay.utilities.WfdConstants;

public class TutorialActivity extends HtcButtonWizardActivity {

    /**
     * Log tag shared with the listener, receiver and observer classes, which read it through their
     * activity reference.
     */
    public String tag = "BaseButtonWizardActivity";
    /**
     * Font scale applied in onCreate or at the last orientation change; isReCreate compares the
     * current HTC font scale against it.
     */
    private float fontScale = 0;
    /**
     * Set by ThemeChangeListener and cleared in onResume once a RecreateRunnable is posted.
     */
    boolean themeChanged = false;
    /**
     * Layered window background. The layer at index 1 is inset to a top strip one status bar high,
     * and its drawable is swapped between the texture and the plain color.
     */
    private LayerDrawable statusBarBackground = null;
    private Drawable colorBackground = null;
    private Drawable statusBarTexture = null;
    private Drawable actionBarTexture = null;
    private Window window = null;
    /**
     * Status bar height in pixels, read once in onCreate and used for the layer inset.
     */
    private int statusBarHeight = 0;
    /**
     * Last seen orientation. Fonts and backgrounds are redone only when a configuration change
     * reports a different one.
     */
    private int orientation = 0;
    Context context = null;
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Clears the wizard description on every focus change, as setupLayout3 and
        // onConfigurationChanged also do.
        this.setDescriptionText(null);
        LogUtil.logValue(tag, "onWindowFocusChanged(): hasFocus", hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.logMessage(tag, "onConfigurationChanged()");
        this.setDescriptionText(null);
        // Example: rotating from portrait to landscape changes the orientation, so the font scale
        // is reapplied and both bars move from texture to plain color. A change that keeps the
        // orientation only clears the description.
        if(newConfig.orientation != orientation){
            orientation = newConfig.orientation;
            fontScale = SkinUtil.applyHtcFontScale(context);
            SkinUtil.updateCommonResConfiguration(context);
            switchStatusBarBackground();
            switchActionBarBackground();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Font scale, theme and the theme observer are set up before super.onCreate, so they are
    	// in place by the time the base wizard builds its content.
    	context = this;
        window = this.getWindow();
        orientation = this.getResources().getConfiguration().orientation;
        fontScale = SkinUtil.applyHtcFontScale(context);
        statusBarHeight = SkinUtil.getStatusBarHeight(context);
        SkinUtil.initTheme(context);
        SkinUtil.registerThemeChangeObserver(context, mThemeChangeObserver);
        super.onCreate(savedInstanceState);
        LogUtil.logBegin(tag, "onCreate()");

        // When launched with this extra set to true, it broadcasts the same action under the app
        // permission, so only receivers holding it get the request to dismiss the media output
        // dialog.
        if (getIntent().getBooleanExtra(
				"com.htc.wifidisplay.dismissmediaoutputdialog", false)) {
            Log.d(tag, "send broadcast to dismiss MediaOutputActionBar");
            sendBroadcast(new Intent(
					"com.htc.wifidisplay.dismissmediaoutputdialog"),
                    "com.htc.permission.APP_DEFAULT");
        }
        IntentFilter closeAllFilter = new IntentFilter();
        closeAllFilter.addAction(WfdConstants.closeAllActivitiesReceiver);
        // Only senders holding the permission can deliver the close-all broadcast. onDestroy
        // unregisters this receiver.
        registerReceiver(mCloseAllActivitiesReceiver, closeAllFilter,
                "com.htc.permission.APP_DEFAULT", null);
        // Builds the drawables that switchStatusBarBackground and switchActionBarBackground later
        // place into the bars; those methods do nothing useful before this has run.
        applyThemeBackgrounds();
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Log.d(tag, "onPostCreate()");
        // Picks both bar backgrounds once creation is complete, from the current orientation and
        // the drawables built in onCreate.
        switchStatusBarBackground();
        switchActionBarBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logMessage(tag, "onResume()");

        boolean themeReset = false;
		try {
			themeReset = isReCreate();
			if (themeReset) {
				// The RecreateRunnable is posted to the decor view, so it runs after onResume
				// returns. The flag is cleared so that the next resume does not post again for the
				// same theme change.
				this.getWindow().getDecorView().post(new RecreateRunnable(this));
				themeChanged = false;
			}
		} catch (Exception e) {
			// Any failure is logged and the resume carries on without posting a RecreateRunnable.
			Log.w(tag, e);
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver and observer registrations made in onCreate.
        unregisterReceiver(mCloseAllActivitiesReceiver);
        SkinUtil.unregisterThemeChangeObserver(mThemeChangeObserver);
        LogUtil.logEnd(tag, "onDestroy()");
    }
    
    /**
     * Returns true when the HTC font scale differs from fontScale or the theme flag is set. The
     * font check runs first, and an exception from either check yields false.
     */
    private boolean isReCreate(){

    	try {
			if (HtcWrapConfiguration.checkHtcFontscaleChanged(this, fontScale)) {
				Log.i(tag, "[isReCreate] checkHtcFontscaleChanged");
				return true;
			}

			if (themeChanged) {
				Log.i(tag, "[isReCreate] mIsThemeChanged");
				return true;
			}
		} catch (Exception e) {
			Log.w(tag, e);
		}
		return false;
    
    }

    // This handler will be called when the user change the theme
    // When the theme is changed, the activity will be recreate
    private HtcCommonUtil.ThemeChangeObserver mThemeChangeObserver = new ThemeChangeListener(this);
    
    /**
     * Subclasses call this first from their overrides. It sets the action bar title and clears the
     * description. It then casts the first child of the content view to HtcOverlapLayout and
     * insets it below the action bar and status bar, so a different first child would throw.
     */
    protected void setupLayout3() {

        LogUtil.logMessage(tag, "setupLayout()");
        this.setTitleText(this.getString(R.string.action_bar_title));
        this.setDescriptionText(null);
        ViewGroup rootLayout = (ViewGroup) getWindow().getDecorView()
                .findViewById(android.R.id.content);
        HtcOverlapLayout overlapLayout = (HtcOverlapLayout) rootLayout
                .getChildAt(0);
        overlapLayout.setInsetActionbarTop(true);
        overlapLayout.setInsetStatusBar(true);
    }
	
    /**
     * Installs the SkinUtil status-bar drawable as the window background and lets the window draw
     * a non-translucent system bar in the theme color. It gives the layer at index 1 the id
     * SkinUtil.defaultAlpha, the id the switch method later uses to replace that layer. The
     * status-bar and action-bar textures come from HtcCommonUtil and may be null, in which case
     * the plain theme color is used.
     */
    private void applyThemeBackgrounds() {
        Log.d(tag, "setActionBarAndStatusBarBackground");
        statusBarBackground = SkinUtil.createStatusBarBackground(this);
        if (window != null) {
            if (statusBarBackground != null) {
                window.setBackgroundDrawable(statusBarBackground);
            }
            window.clearFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(SkinUtil.getThemeColor(this));
        }
        
        if(statusBarBackground != null){
            statusBarBackground.setId(1, SkinUtil.defaultAlpha);
        }
        colorBackground = new ColorDrawable(SkinUtil.getThemeColor(this));
        statusBarTexture = HtcCommonUtil.getCommonThemeTexture(this, 0);
        actionBarTexture = HtcCommonUtil.getCommonThemeTexture(this, 2);
        Log.d(tag, "mColorDrawable = " + colorBackground);
        Log.d(tag, "mStatusBarTextureDrawable = " + statusBarTexture);
        Log.d(tag, "mActionBarTextureDrawable = " + actionBarTexture);

    }
    
    // update status bar background
    private void switchStatusBarBackground(){
        if(statusBarBackground != null){
            Log.d(tag, "switchStatusBarBackground");
            DisplayMetrics metrics = SkinUtil.getDisplayMetrics(context);
            // Example: on a display 1920 pixels tall with a 75-pixel status bar, layer 1 gets a
            // bottom inset of 1845, so it covers only the top 75 pixels.
            statusBarBackground.setLayerInset(1, 0, 0, 0, metrics.heightPixels - statusBarHeight);
            // if the status bar texture is null, then draw a color background as status bar
            if(statusBarTexture != null){
                // Landscape gets the plain color and portrait the texture; any other orientation
                // leaves the layer's current drawable in place.
                if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    statusBarBackground.setDrawableByLayerId(SkinUtil.defaultAlpha, colorBackground);
                } else if(orientation == Configuration.ORIENTATION_PORTRAIT){
                    statusBarBackground.setDrawableByLayerId(SkinUtil.defaultAlpha, statusBarTexture);
                }
            } else {
                statusBarBackground.setDrawableByLayerId(SkinUtil.defaultAlpha, colorBackground);
            }
        }
    }
    
    // update action bar background
    private void switchActionBarBackground(){
        
        android.app.ActionBar actionbar = this.getActionBar();
        if(actionbar != null){
            Log.d(tag, "switchActionBarBackground");
            // A new ActionBarExt wrapper around the same action bar is made on each call.
            ActionBarExt actionbarExt = new ActionBarExt(this, actionbar);  
            // if the action bar texture is null, then draw a color background as action bar
            if (actionBarTexture != null) {
                // Same orientation rule as the status bar: color in landscape, texture in
                // portrait, and nothing changes for other orientations.
                if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    actionbarExt.setBackgroundDrawable(colorBackground);
                } else if(orientation == Configuration.ORIENTATION_PORTRAIT){
                    actionbarExt.setBackgroundDrawable(actionBarTexture);
                }
            } else {
                Log.d(tag, "switchActionBarBackground setBackgroundDrawable");
                actionbarExt.setBackgroundDrawable(colorBackground);
            }
        }
    }

    // Finishes this activity when the close-all broadcast arrives
    private BroadcastReceiver mCloseAllActivitiesReceiver = new CloseAllReceiver(this);

}
