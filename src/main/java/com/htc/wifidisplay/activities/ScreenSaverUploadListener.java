/*
 * Retries the upload after a send error. It closes and forgets the send-error dialog, shows the
 * uploading progress message, then sends the activity's pendingSettings again. The result arrives
 * later through a send callback.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.R;

class ScreenSaverUploadListener implements android.content.DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;
    
    ScreenSaverUploadListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
            activity.sendErrorDialog = null;
        }
        activity.showProgressDialog(activity.getString(R.string.playback_settings_uploading_msg));
        activity.sendSettings(activity.pendingSettings);
    }
}
