package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

/**
 * Confirms Clear All: dismisses first, then clears all settings, which runs even when the dialog
 * is null.
 */
class ConfirmRetryListener implements DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;

    ConfirmRetryListener(final ScreenSaverSettingActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.clearAllSettings();
    }
}
