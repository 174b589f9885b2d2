/*
 * Listens for the outcome of sending screen saver settings. On success it hides the progress,
 * returns RESULT_OK with screensaver_settingsent set to true, and closes the activity. On failure
 * it hides the progress and shows the send-failure dialog.
 */
package com.htc.wifidisplay.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.screensaver.ScreenSaverSettingManager;
import com.htc.wifidisplay.screensaver.ScreenSaverSettings;

class ScreenSaverSettingCallback implements ScreenSaverSettingManager.ManagerListener {
    final ScreenSaverSettingActivity activity;

    ScreenSaverSettingCallback(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Retrieve and clear events are ignored by this listener.
     */
    @Override
    public void onSettingsRetrieved(ScreenSaverSettings setting) {
    }

    @Override
    public void onRetrieveError() {
    }

    @Override
    public void onClearComplete() {
    }

    @Override
    public void onClearError() {
    }

    @Override
    public void onNotifyComplete() {
        Log.d("ScreenSaverSettingActivity", "onSettingSent");
        activity.dismissProgress();
        Intent i = new Intent();
        i.putExtra("screensaver_settingsent", true);
        // The result is set before finish(), so the caller receives it.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    @Override
    public void onError() {
        Log.d("ScreenSaverSettingActivity", "onSettingSendError");
        activity.dismissProgress();
        activity.showSendSettingsFailDialog();
    }
};
