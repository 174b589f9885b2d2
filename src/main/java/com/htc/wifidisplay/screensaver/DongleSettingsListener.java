/*
 * Hands the result of GetScreenSaverSettingTask straight to the manager's ManagerListener as
 * onSettingsRetrieved or onRetrieveError, without the task handler, so the listener runs on
 * whatever thread the task calls back on.
 */
package com.htc.wifidisplay.screensaver;

import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TAG;

import android.util.Log;

class DongleSettingsListener implements GetScreenSaverSettingTask.SettingsListener {

    final ScreenSaverSettingManager manager;
    DongleSettingsListener(ScreenSaverSettingManager settingManager){
        this.manager=settingManager;
    }
        @Override
        public void onSuccess(ScreenSaverSettings info) {
            Log.d(TAG, "getDongleSettings : onSettingsRetrieved " + manager.listener);

            // The listener is read at callback time, so one set after the request started still
            // gets the result.
            if (manager.listener != null) {
                manager.listener.onSettingsRetrieved(info);
            }
        }

        @Override
        public void onFailure() {
            Log.d(TAG, "getDongleSettings : onSettingsRetrieveError " + manager.listener);

            if (manager.listener != null) {
                manager.listener.onRetrieveError();
            }
        }
    }
