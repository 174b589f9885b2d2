/*
 * Closes the retrieve-error dialog and then the settings activity. retrieveErrorDialog is cleared
 * only when a dialog is passed in, but finish always runs.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class ScreenSaverExitListener implements android.content.DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;
    
    ScreenSaverExitListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
            activity.retrieveErrorDialog = null;
        }
        activity.finish();
    }
}
