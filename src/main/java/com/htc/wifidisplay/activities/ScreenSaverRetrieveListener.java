/*
 * Applies the screen-saver settings read from the dongle to the settings activity. On success, the
 * play speed and start delay become both the original and the current values. The progress dialog
 * then closes, the list becomes visible and refreshes, and the buttons and menu group 0 are
 * enabled. On failure, the progress dialog closes, the retrieve-error dialog is shown and both the
 * loading and list views are hidden. The send and clear callbacks do nothing.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;
import android.view.View;

import com.htc.wifidisplay.dongle.ScreenSaverSettings;
import com.htc.wifidisplay.dongle.SettingsOperationListener;

class ScreenSaverRetrieveListener implements SettingsOperationListener {

    final ScreenSaverSettingActivity activity;

    ScreenSaverRetrieveListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingSent() {
    }

    @Override
    public void onSettingSendError() {
    }

    @Override
    public void onSettingRetrieved(ScreenSaverSettings settings) {
        Log.d("ScreenSaverSettingActivity", (new StringBuilder()).append("startRetrieveSettings : onSettingRetrieved ").append(settings).toString());
        // A null result skips the value copy but still runs the UI steps below, so the list shows
        // whatever values the activity already held.
        if (settings != null) {
            // The original fields keep what the dongle reported. playSpeed and startScreenIn are
            // the working copies the settings adapter displays.
            activity.originalPlaySpeed = settings.getPlaySpeed();
            activity.playSpeed = activity.originalPlaySpeed;
            activity.originalStartScreenIn = settings.getStartScreenIn();
            activity.startScreenIn = activity.originalStartScreenIn;
            Log.d("ScreenSaverSettingActivity", (new StringBuilder()).append("mPlaySpeed = ").append(activity.playSpeed).toString());
            Log.d("ScreenSaverSettingActivity", (new StringBuilder()).append("mStartScreenIn = ").append(activity.startScreenIn).toString());
        }
        // A retry shows a progress dialog, which the result closes.
        activity.dismissProgress();
        // Each view reference is null-checked; a missing one is skipped and the rest still update.
        if (activity.loadingView != null)
            activity.loadingView.setVisibility(View.INVISIBLE);
        if (activity.settingListView != null)
            activity.settingListView.setVisibility(View.VISIBLE);
        if (activity.settingAdapter != null)
            activity.settingAdapter.notifyDataSetChanged();
        if (activity.okButton != null)
            activity.okButton.setEnabled(true);
        if (activity.cancelButton != null)
            activity.cancelButton.setEnabled(true);
        // Only menu group 0 is enabled here; other groups are left as they were.
        if (activity.optionsMenu != null)
            activity.optionsMenu.setGroupEnabled(0, true);
    }

    @Override
    public void onRetrieveError() {
        Log.d("ScreenSaverSettingActivity", "startRetrieveSettings : onSettintRetrieveError ");
        activity.dismissProgress();
        // The error dialog is shown before the views are hidden, and the buttons and menu are left
        // in their current state.
        activity.showRetrieveErrorDialog();
        if (activity.loadingView != null)
            activity.loadingView.setVisibility(View.INVISIBLE);
        if (activity.settingListView != null)
            activity.settingListView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSettingsCleared() {

    }

    @Override
    public void onSettingsClearError() {

    }

}
