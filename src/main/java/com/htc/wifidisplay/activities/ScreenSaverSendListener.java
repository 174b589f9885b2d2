/*
 * Ends the settings activity once the dongle confirms the settings were sent, returning RESULT_OK
 * with the extra screensaver_settingsent set to true. On a send error the activity stays open and
 * shows the send-error dialog instead. The retrieve and clear callbacks do nothing.
 */
package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.dongle.ScreenSaverSettings;
import com.htc.wifidisplay.dongle.SettingsOperationListener;

class ScreenSaverSendListener implements SettingsOperationListener {

    final ScreenSaverSettingActivity activity;

    ScreenSaverSendListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingSent() {
        Log.d("ScreenSaverSettingActivity", "onSettingSent");
        activity.dismissProgressDialog();
        Intent intent = new Intent();
        intent.putExtra("screensaver_settingsent", true);
        // -1 is Activity.RESULT_OK. The result is set before finish so the calling activity
        // receives it.
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public void onSettingSendError() {
        Log.d("ScreenSaverSettingActivity", "onSettingSendError");
        // The progress dialog closes before the error dialog appears, so the two never show
        // together.
        activity.dismissProgressDialog();
        activity.showSendErrorDialog();
    }

    @Override
    public void onSettingRetrieved(ScreenSaverSettings screensaversettings) {
    }

    @Override
    public void onRetrieveError() {
    }

    @Override
    public void onSettingsCleared() {
    }

    @Override
    public void onSettingsClearError() {
    }
}
