/*
 * Button handler for the dialog held in sendFailDialog. It dismisses the dialog and clears that
 * reference, then finishes ScreenSaverSettingActivity. finish runs even when no dialog is passed.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DismissPendingAndFinishListener implements DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;

    DismissPendingAndFinishListener(final ScreenSaverSettingActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
            activity.sendFailDialog = null;
        }
        activity.finish();
    }
}
