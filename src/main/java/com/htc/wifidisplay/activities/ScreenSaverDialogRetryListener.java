/*
 * Dismisses the dialog when one is given, then asks the settings activity to retry. The retry runs
 * even if the dialog is null.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class ScreenSaverDialogRetryListener implements android.content.DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;

    ScreenSaverDialogRetryListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) 
            dialog.dismiss();
        activity.onRetry();
    }
}
