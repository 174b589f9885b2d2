/*
 * Receives the results of clearing the screen-saver settings and only logs them, so neither
 * outcome changes the activity's state or UI. The send and retrieve callbacks are empty, so any
 * such result passed to this listener has no effect.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;

import com.htc.wifidisplay.dongle.ScreenSaverSettings;
import com.htc.wifidisplay.dongle.SettingsOperationListener;

class ScreenSaverClearListener implements SettingsOperationListener {

    final ScreenSaverSettingActivity activity;

    ScreenSaverClearListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingSent() {
    }

    @Override
    public void onSettingSendError() {
    }

    @Override
    public void onSettingRetrieved(ScreenSaverSettings screensaversettings) {

    }

    @Override
    public void onRetrieveError() {

    }

    @Override
    public void onSettingsCleared() {
        // Logging is the only reaction, whether clearing succeeds or fails.
        Log.d("ScreenSaverSettingActivity", "onSettingsCleared");
    }

    @Override
    public void onSettingsClearError() {
        Log.d("ScreenSaverSettingActivity", "onSettingsClearError");
    }

}
