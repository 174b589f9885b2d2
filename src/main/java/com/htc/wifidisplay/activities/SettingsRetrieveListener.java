/*
 * Receives the outcome of a screen saver settings retrieval and writes it into
 * ScreenSaverSettingActivity. On success it copies playback speed and start screen into both
 * original and working fields, closes the progress dialog and hides the empty view. It then shows
 * the list, refreshes the adapter and re-enables done, cancel and menu group 0. On failure it
 * closes the progress dialog, opens the fail dialog and hides both the empty view and the list.
 * The notify, clear and general error callbacks do nothing here.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;
import android.view.View;

import com.htc.wifidisplay.screensaver.ScreenSaverSettingManager;
import com.htc.wifidisplay.screensaver.ScreenSaverSettings;

/* Applies the retrieved screen saver settings to the activity and its UI */
class SettingsRetrieveListener implements ScreenSaverSettingManager.ManagerListener {

    final ScreenSaverSettingActivity activity;

    SettingsRetrieveListener(final ScreenSaverSettingActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onSettingsRetrieved(final ScreenSaverSettings settings) {
        Log.d("ScreenSaverSettingActivity", "startRetrieveSettings : onSettingRetrieved " + settings);
        // A null settings object skips the copy but still runs the UI steps below. The list is
        // then shown with whatever values the activity already holds.
        if (settings != null) {
            // Each value goes into an original field and a working field with the same value.
            // Later edits to the working field leave the original as it was retrieved.
            activity.originalSpeed = settings.getPlaybackSpeed();
            activity.playSpeed = activity.originalSpeed;
            activity.originalStartTime = settings.getStartScreen();
            activity.startScreenTime = activity.originalStartTime;

            Log.d("ScreenSaverSettingActivity", "mPlaySpeed = " + activity.playSpeed);
            Log.d("ScreenSaverSettingActivity", "mStartScreenIn = " + activity.startScreenTime);
        }
        // A retry shows a progress dialog, which the result closes.
        activity.dismissProgress();
        // Every UI field is null-checked, so a view or menu that does not exist yet is skipped
        // instead of throwing.
        if (activity.emptyView != null) {
            activity.emptyView.setVisibility(View.INVISIBLE);
        }
        if (activity.settingsList != null) {
            activity.settingsList.setVisibility(View.VISIBLE);
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        if (activity.doneButton != null) {
            activity.doneButton.setEnabled(true);
        }
        if (activity.cancelButton != null) {
            activity.cancelButton.setEnabled(true);
        }
        if (activity.menu != null) {
            activity.menu.setGroupEnabled(0, true);
        }
    }

    @Override
    public void onRetrieveError() {
        Log.d("ScreenSaverSettingActivity", "startRetrieveSettings : onSettintRetrieveError ");
        activity.dismissProgress();
        // The fail dialog is opened before the views are hidden. After an error, the list and
        // empty view both stay invisible until a later retrieval succeeds.
        activity.showGetSettingsFailDialog();

        if (activity.emptyView != null) {
            activity.emptyView.setVisibility(View.INVISIBLE);
        }
        if (activity.settingsList != null) {
            activity.settingsList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNotifyComplete() {
    }

    @Override
    public void onClearComplete() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onClearError() {
    }
}
