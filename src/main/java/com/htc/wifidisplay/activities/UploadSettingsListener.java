/*
 * Button handler for the dialog held in sendFailDialog. It dismisses the dialog and clears that
 * reference, shows the uploading progress message, and then calls submitAllSettings with the
 * activity's current uploading value. The progress message and upload run even when no dialog is
 * passed.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.R;

class UploadSettingsListener implements DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;

    UploadSettingsListener(final ScreenSaverSettingActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
            activity.sendFailDialog = null;
        }
        activity.showProgress(activity.getString(R.string.playback_settings_uploading_msg));
        activity.submitAllSettings(activity.uploading);
    }
}
