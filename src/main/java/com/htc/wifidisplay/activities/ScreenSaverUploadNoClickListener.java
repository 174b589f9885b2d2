/*
 * Answers no to uploading. It shows the uploading progress message, stores uploading as false, and
 * submits all settings with that flag.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.R;

class ScreenSaverUploadNoClickListener implements DialogInterface.OnClickListener {
    final ScreenSaverSettingActivity activity;

    ScreenSaverUploadNoClickListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showProgress(activity.getString(R.string.playback_settings_uploading_msg));
        // The flag is stored on the activity before submitAllSettings reads it back.
        activity.uploading = false;
        activity.submitAllSettings(activity.uploading);
    }
};
