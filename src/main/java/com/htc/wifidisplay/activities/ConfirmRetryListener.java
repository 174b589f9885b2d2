package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

/**
 * Dismisses first, then calls onDialogConfirmed, which runs even when the dialog is null.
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
        activity.setActionBarAndStatusBarBackground();
    }
}
