/*
 * Settings screen with a notification checkbox and a disclaimer entry, drawn with HTC-skinned
 * status and action bars. onCreate captures the window and orientation, applies font scale and
 * theme, and registers a theme observer and a close-all broadcast receiver, both released in
 * onDestroy. Bar backgrounds are chosen by orientation in switchStatusBarBackground and
 * switchActionBarBackground, which run in onPostCreate and again whenever the orientation changes.
 * On resume, a changed font scale or a themeChanged flag set by ActivityThemeObserver posts a
 * recreate. On destroy, a changed notification setting is reported to BackupManager.
 */
package com.htc.wifidisplay.setting;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.htc.lib1.cc.util.HtcCommonUtil;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib1.cc.widget.preference.HtcCheckBoxPreference;
import com.htc.lib1.cc.widget.preference.HtcPreference;
import com.htc.lib1.cc.widget.preference.HtcPreferenceActivity;
import com.htc.lib2.configuration.HtcWrapConfiguration;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.ProductStrings;
import com.htc.wifidisplay.utilities.WfdConstants;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.SkinUtil;

public class MediaLinkSettingActivity extends HtcPreferenceActivity {
    protected String tag = MediaLinkSettingActivity.class.getSimpleName();
    private HtcCheckBoxPreference notificationPreference;
    private HtcPreference disclaimerPreference;
    /**
     * Starts as true, the same default isNotificationEnabled uses when the key is absent.
     */
    private boolean notificationEnabled = true;
    /**
     * Font scale in effect after onCreate or the last orientation change; isRecreateNeeded
     * compares the current setting against it.
     */
    private float fontScale = 0.0F;
    /**
     * Package-private so ActivityThemeObserver can set it; onResume clears it once a recreate has
     * been posted.
     */
    boolean themeChanged = false;

    /**
     * Window background whose layer at index 1 gets the id SkinUtil.defaultAlpha, so that layer's
     * drawable can later be swapped by id.
     */
    private LayerDrawable statusBarBackground = null;
    private Drawable colorDrawable = null; // use for landscape
    private Drawable statusBarTexture = null; // use for portrait
    private Drawable actionBarTexture = null; // use for portrait
    private Window window = null;
    /**
     * Status bar height in pixels, read once in onCreate and used to inset the status bar layer.
     */
    private int statusBarHeight = 0;
    /**
     * Orientation the backgrounds were last laid out for; onConfigurationChanged re-applies them
     * only when it differs.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Set to this in onCreate and null before then; the SkinUtil calls read it.
     */
    Context context = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only an orientation change refreshes font scale, common resources and both bar
        // backgrounds; other configuration changes reach only the superclass.
        if (newConfig.orientation != orientation) {
            // re-init
            orientation = newConfig.orientation;
            // Re-reading the font scale here keeps isRecreateNeeded from treating the rotation
            // itself as a font change.
            fontScale = SkinUtil.applyHtcFontScale(context);
            SkinUtil.updateCommonResConfiguration(context);
            switchStatusBarBackground();
            switchActionBarBackground();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Context, window and orientation are captured first because the SkinUtil calls and the
        // background helpers below read these fields.
        context = this;
        window = getWindow();
        orientation = getResources().getConfiguration().orientation;
        fontScale = SkinUtil.applyHtcFontScale(context);
        statusBarHeight = SkinUtil.getStatusBarHeight(context);
        SkinUtil.initTheme(context);
        // The observer is unregistered in onDestroy.
        SkinUtil.registerThemeChangeObserver(context, themeChangeObserver);
        super.onCreate(savedInstanceState);
        // remember the initial state so onDestroy can tell whether it changed
        notificationEnabled = isNotificationEnabled();
        // Drawables prepared here are placed into the bars according to orientation later, in
        // onPostCreate.
        initBackgroundDrawables();
        setupActionBar(getString(ProductStrings.settingsStringId));
        addPreferencesFromResource(R.xml.common_medialink_setting);
        //notification preference
        notificationPreference = (HtcCheckBoxPreference) findPreference("pref_notification");
        if (notificationPreference != null) {
            notificationPreference.setTitle(ProductStrings.getStringWithProductName(this, R.string.notify_me_title));
        }
        //disclaimer preference
        disclaimerPreference = (HtcPreference) findPreference("pref_disclaimer");

        IntentFilter filter = new IntentFilter();
        filter.addAction(WfdConstants.closeAllActivitiesReceiver);
        // Only senders holding com.htc.permission.APP_DEFAULT can deliver the close-all broadcast,
        // which finishes this activity; the receiver is unregistered in onDestroy.
        registerReceiver(statusReceiver, filter, "com.htc.permission.APP_DEFAULT", null, RECEIVER_EXPORTED);
    }

    // Applies the status bar and action bar backgrounds once the activity is set up.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Log.d(tag, "onPostCreate()");
        switchStatusBarBackground();
        switchActionBarBackground();
    }

    /**
     * Prepares the status bar background drawable
     * and the action bar background drawables.
     */
    private void initBackgroundDrawables() {
        Log.d(tag, "setActionBarAndStatusBarBackground");

        // When this returns null, the window keeps its default background and no layer id is
        // assigned.
        statusBarBackground = SkinUtil.createStatusBarBackground(this);
        if (window != null) {
            if (statusBarBackground != null)
                window.setBackgroundDrawable(statusBarBackground);
            // Clearing translucent status and asking to draw system bar backgrounds is required
            // for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(SkinUtil.getThemeColor(this));
        }

        if (statusBarBackground != null)
            statusBarBackground.setId(1, SkinUtil.defaultAlpha);

        // The flat theme colour is used in landscape and as the fallback whenever a texture is
        // unavailable.
        colorDrawable = new ColorDrawable(SkinUtil.getThemeColor(this));
        statusBarTexture = HtcCommonUtil.getCommonThemeTexture(this, 0);
        actionBarTexture = HtcCommonUtil.getCommonThemeTexture(this, 2);
        Log.d(tag, "mColorDrawable = " + colorDrawable);
        Log.d(tag, "mStatusBarTextureDrawable = " + statusBarTexture);
        Log.d(tag, "mActionBarTextureDrawable = " + actionBarTexture);
    }

    private void switchStatusBarBackground() {
        if (statusBarBackground != null) {
            Log.d(tag, "switchStatusBarBackground");
            DisplayMetrics dm = SkinUtil.getDisplayMetrics(context);
            // A bottom inset of screen height minus status bar height leaves layer 1 covering only
            // the top strip; for example, a 1920-pixel-high display with a 72-pixel status bar
            // gives an inset of 1848, recomputed on rotation because heightPixels changes.
            statusBarBackground.setLayerInset(1, 0, 0, 0, dm.heightPixels - statusBarHeight);
            if (statusBarTexture != null) {
                // With a texture, landscape uses the flat colour and portrait the texture; an
                // undefined orientation leaves the layer as it was.
                if ( orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                    statusBarBackground.setDrawableByLayerId(SkinUtil.defaultAlpha, colorDrawable);
                }
                else if ( orientation == Configuration.ORIENTATION_PORTRAIT )  {
                    statusBarBackground.setDrawableByLayerId(SkinUtil.defaultAlpha, statusBarTexture);
                }
            } else {
                statusBarBackground.setDrawableByLayerId(SkinUtil.defaultAlpha, colorDrawable);
            }
        }
    }

    private void switchActionBarBackground() {
        // Does nothing without an action bar; otherwise it applies the same orientation rule as
        // the status bar, using the action bar texture.
        ActionBar ab = getActionBar();
        if (ab != null) {
            Log.d(tag, "switchActionBarBackground");
            ActionBarExt ext = new ActionBarExt(this,ab);
            if ( actionBarTexture != null ) {
                if ( orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                    ext.setBackgroundDrawable(colorDrawable);
                }
                else if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                    ext.setBackgroundDrawable(actionBarTexture);
                }
            } else {
                Log.d(tag,"switchActionBarBackground setBackgroundDrawable");
                ext.setBackgroundDrawable(colorDrawable);
            }
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference == notificationPreference) {
            // Sent for every click on the checkbox, whatever its new state, and it carries no
            // extras.
            Intent intent = new Intent("com.htc.wifidisplay.NOTIFICATION_STATUS_UPDATE");
            sendBroadcast(intent);
        } else if (preference == disclaimerPreference) {
            // showDialog builds the dialog through onCreateDialog only on first use and shows the
            // same instance afterwards.
            showDialog(SHOW_DISCLAIMER_DIALOG);
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    private static final int SHOW_DISCLAIMER_DIALOG = 1;

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
            case SHOW_DISCLAIMER_DIALOG:
                // The wrapper gives the dialog the Holo Light style instead of the activity's
                // theme.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);
                dialog = new AlertDialog.Builder(wrapper)
                    .setTitle(getText(R.string.disclaimer))
                    .setMessage(ProductStrings.getStringWithProductName(this, R.string.disclaimer_content))
                    .setPositiveButton(ProductStrings.okStringId, new DismissDialogListener(this))
                    .create();
                break;
            // Unknown ids return null.
            default:
                break;
        }
        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.logValue(tag, "onWindowFocusChanged(): hasFocus", hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(tag, "onResume()");
        try {
            // Recreation is posted to the decor view so it runs after onResume returns; clearing
            // the flag stops the next resume from recreating again for the same theme change.
            if (isRecreateNeeded()) {
                getWindow().getDecorView().post(reCreteAction);
                themeChanged = false;
            }
        } catch (Exception e) {
            Log.w(tag, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.logMessage(tag, "onDestroy()");
        // For example, notifications on at creation and off now makes the backup manager see a
        // data change; if the value is the same, nothing is reported.
        if (notificationEnabled != isNotificationEnabled()) {
            Log.d(tag, "notification enable status changes, notify backup manager");
            BackupManager backupManager = new BackupManager(this);
            if (backupManager != null) {
                Log.d(tag, "dataChanged()");
                backupManager.dataChanged();
            }
        }
        LogUtil.logEnd(tag, "onDestroy()");
        // Releases the receiver and observer registered in onCreate.
        unregisterReceiver(statusReceiver);
        SkinUtil.unregisterThemeChangeObserver(themeChangeObserver);
    }

    /**
     * Returns true when either the font scale or the theme has changed.
     */
    private boolean isRecreateNeeded() {
        // Font scale is checked first, and the theme flag only when the scale is unchanged; an
        // exception from either check counts as no change.
        try {
            if (HtcWrapConfiguration.checkHtcFontscaleChanged(this, fontScale)) {
                Log.i(tag, "[isReCreate] checkHtcFontscaleChanged");
                return true;
            }
            if (this.themeChanged) {
                Log.i(tag, "[isReCreate] mIsThemeChanged");
                return true;
            }
        } catch (Exception e) {
            Log.w(tag, e);
        }
        return false;
    }

    /**
     * Posted from onResume; recreate rebuilds the activity so the new theme or font scale is
     * picked up.
     */
    private Runnable reCreteAction = new Runnable() {

        @Override
        public void run() {
            recreate();
        }
    };

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the close-all action finishes the activity.
            if (action.equals(WfdConstants.closeAllActivitiesReceiver)) {
                Log.d(tag, "onReceive, finish()");
                finish();
            }
        }
    };

    private boolean isNotificationEnabled() {
        // Stays true both when the preferences object is null and when the key is absent, matching
        // MediaLinkProvider.
        boolean enabled = true;
        // The application context and multi-process mode make the value be re-read from disk, so a
        // write from another process is seen.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.htc.wifidisplay_preferences", Context.MODE_MULTI_PROCESS);
        if (prefs != null) {
            enabled = prefs.getBoolean("pref_notification", true);
            Log.d(tag, "ENABLE NOTIFICATION?? " + enabled);
        }
        return enabled;
    }

    /**
     * Sets up the action bar with a back button and the given title.
     */
    protected void setupActionBar(String title) {
        Log.d(tag, "setupActionBar()");
        ListView listview =  getListView();
        ((View)listview.getParent()).setFitsSystemWindows(true);
        listview.setBackgroundResource(R.drawable.common_app_bkg);
        ActionBarExt actionBarExt = new ActionBarExt(this,getActionBar());
        ActionBarContainer container = actionBarExt.getCustomContainer();
        // The progress indicator is hidden, and the back control added below finishes the
        // activity.
        container.setProgressVisibility(View.GONE);
        container.setBackUpEnabled(true);

        container.setBackUpOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBarText actionBarText = new ActionBarText(this);
        actionBarText.setPrimaryText(title);
        container.addCenterView(actionBarText);
    }

    /**
     * Field initializers run at construction, so the observer exists before onCreate registers it.
     */
    private HtcCommonUtil.ThemeChangeObserver themeChangeObserver = new ActivityThemeObserver(this);
}
