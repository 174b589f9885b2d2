/*
 * Listener for a screen saver clear request. Only the two clear outcomes have bodies, and each
 * just writes a debug log, so no callback changes the activity's state.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;

import com.htc.wifidisplay.screensaver.ScreenSaverSettingManager;
import com.htc.wifidisplay.screensaver.ScreenSaverSettings;

class ScreenSaverClearCallback implements ScreenSaverSettingManager.ManagerListener {
    final ScreenSaverSettingActivity activity;

    ScreenSaverClearCallback(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Retrieve, notify and general error events are ignored by this listener.
     */
    @Override
    public void onSettingsRetrieved(ScreenSaverSettings setting) {
    }

    @Override
    public void onRetrieveError() {
    }

    @Override
    public void onClearComplete() {
        Log.d("ScreenSaverSettingActivity", "onSettingsCleared");
    }

    @Override
    public void onClearError() {
        Log.d("ScreenSaverSettingActivity", "onSettingsClearError");
    }

    @Override
    public void onNotifyComplete() {
    }

    @Override
    public void onError() {
    }
};
