/*
 * Closes the send-error dialog and then the screen-saver settings activity. sendErrorDialog is
 * cleared only when a dialog is passed in, but finish always runs.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class ScreenSaverCancelListener implements android.content.DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;
    
    ScreenSaverCancelListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
            activity.sendErrorDialog = null;
        }
        activity.finish();
    }
}
