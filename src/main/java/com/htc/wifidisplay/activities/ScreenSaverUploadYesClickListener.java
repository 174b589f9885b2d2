/*
 * Answers yes to uploading with the same steps as the no answer. The only difference is that the
 * uploading flag stored on the activity and passed to submitAllSettings is true.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.R;

class ScreenSaverUploadYesClickListener implements DialogInterface.OnClickListener {
    final ScreenSaverSettingActivity activity;

    ScreenSaverUploadYesClickListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showProgress(activity.getString(R.string.playback_settings_uploading_msg));
        activity.uploading = true;
        activity.submitAllSettings(activity.uploading);
    }
};
