/*
 * Base activity that applies the common theme and font scale when it is created. It watches theme
 * change types 1 and 0 and finishes on the next resume if either one fired; if only the font scale
 * changed, it recreates itself. It paints the action-mode background with a colour or a texture
 * chosen by orientation. ActionModeChangeListener, ThemeChangeListener and RecreateTask read and
 * write its package-private fields. An intent extra "extra_do_theme_change" set to false turns off
 * the observers and the background theming.
 */
package com.htc.allplaysharemodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ActionMode;

import com.htc.allplaysharemodule.ResourceIds;
import com.htc.allplaysharemodule.log.Logger;
import com.htc.lib1.cc.app.OnActionModeChangedListener;
import com.htc.lib1.cc.util.ActionBarUtil;
import com.htc.lib1.cc.util.HtcCommonUtil;
import com.htc.lib2.configuration.HtcWrapConfiguration;

public class ThemedActivity extends Activity {
	final static String logTag = ThemedActivity.class.getSimpleName();

	/**
	 * Set to this activity in onCreate, so it is null before onCreate runs.
	 */
	Context context = null;
	int orientation = Configuration.ORIENTATION_UNDEFINED;
	/**
	 * ThemeChangeListener sets this; onResume consumes and clears it.
	 */
	boolean themeChanged = false;
	/**
	 * Baseline for the font-scale comparison in onResume; it is 0.0 when applying the font scale
	 * threw.
	 */
	private float fontScale = 0.0f;
	boolean themeChangeEnabled = true;

	ActionMode actionMode = null;
	private Drawable actionBarColorDrawable = null;
	private Drawable actionBarTextureDrawable = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		if (intent != null) {
			// If the extra is absent, theme changing stays enabled.
			themeChangeEnabled = intent.getBooleanExtra("extra_do_theme_change",
					true);
		}

		context = this;
		orientation = getResources().getConfiguration().orientation;
		fontScale = applyFontScale(this);
		HtcCommonUtil.initTheme(this, 0);

		HtcCommonUtil.notifyChange(this, 4);

		// Observers and drawables are set up only when theme changing is enabled; onDestroy checks
		// the same flag before unregistering.
		if (themeChangeEnabled) {
			registerThemeObservers();
			initThemeDrawables();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A theme change finishes the activity rather than recreating it, and the flag is cleared
		// first.
		if (themeChanged) {
			if (Logger.debugEnabled)
				Logger.warning(logTag, "theme change, finish activity.");

			themeChanged = false;
			finish();
		} else {
			if (HtcWrapConfiguration.checkHtcFontscaleChanged(context,
					fontScale)) {
				// The recreate runs on the next animation frame instead of inside onResume.
				getWindow().getDecorView().postOnAnimation(new RecreateTask(this));
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (themeChangeEnabled)
			unregisterThemeObservers();

		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only an orientation change updates resources, font scale and background; other
		// configuration changes do nothing here.
		if (newConfig.orientation != orientation) {
			HtcCommonUtil.updateCommonResConfiguration(context);
			orientation = newConfig.orientation;

			fontScale = applyFontScale(context);

			if (themeChangeEnabled) {
				// The background drawable depends on orientation, so it is reapplied to the
				// current mode; a null mode is ignored.
				applyActionModeBackground(actionMode);
			}
		}
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {
		super.onActionModeStarted(mode);
		actionMode = mode;
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		super.onActionModeFinished(mode);
		// Cleared only if the finishing mode is the tracked one, so an older mode finishing does
		// not clear a newer one.
		if (actionMode == mode)
			actionMode = null;
	}

	public OnActionModeChangedListener actionModeChangedListener = new ActionModeChangeListener(this);

	HtcCommonUtil.ThemeChangeObserver themeChangeObserver = new ThemeChangeListener(this);

	// observe theme change types 1 and 0
	private void registerThemeObservers() {
		HtcCommonUtil.registerThemeChangeObserver(context, 1,
				this.themeChangeObserver);
		HtcCommonUtil.registerThemeChangeObserver(context, 0,
				this.themeChangeObserver);
	}

	private void unregisterThemeObservers() {
		HtcCommonUtil.unregisterThemeChangeObserver(1,
				this.themeChangeObserver);
		HtcCommonUtil.unregisterThemeChangeObserver(0,
				this.themeChangeObserver);
	}

	/**
	 * Returns the configuration's fontScale after applying the font scale, or 0.0 if any exception
	 * was swallowed.
	 */
	private float applyFontScale(Context context) {
		float fontScale = 0.0f;
		try {
			HtcWrapConfiguration.applyHtcFontscale(context);
			fontScale = context.getResources().getConfiguration().fontScale;
		} catch (Exception e) {
		}
		return fontScale;
	}

	private void initThemeDrawables() {
		actionBarColorDrawable = new ColorDrawable(HtcCommonUtil
				.getCommonThemeColor(
						this.context,
						ResourceIds.styleable.ThemeColor_multiply_color));
		actionBarTextureDrawable = HtcCommonUtil
				.getCommonThemeTexture(
						this,
						ResourceIds.styleable.CommonTexture_android_headerBackground);

		if (Logger.debugEnabled)
			Logger.debug(logTag, "mActionBarColorDrawable: "
					+ actionBarColorDrawable);
		if (Logger.debugEnabled)
			Logger.debug(logTag, "mActionBarTextureDrawable: "
					+ actionBarTextureDrawable);
	}

	public void applyActionModeBackground(ActionMode mode) {
		if (mode != null) {
			// With a texture present, landscape uses the colour and portrait uses the texture,
			// while any other orientation sets nothing. Without a texture, the colour is used in
			// every orientation.
			if (actionBarTextureDrawable != null) {
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					ActionBarUtil.setActionModeBackground(this, mode,
							actionBarColorDrawable);
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					ActionBarUtil.setActionModeBackground(this, mode,
							actionBarTextureDrawable);
				}
			} else {
				if (Logger.debugEnabled)
					Logger.debug(logTag, "mActionBarColorDrawable: "
							+ actionBarColorDrawable);

				ActionBarUtil.setActionModeBackground(this, mode,
						actionBarColorDrawable);
			}
		}
	}
}
