/*
 * Button handler for the dialog held in getFailDialog. It dismisses the dialog and clears that
 * reference, then finishes ScreenSaverSettingActivity. The reference is cleared only when a dialog
 * is passed, but finish always runs.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DismissClearAndFinishListener implements DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;

    DismissClearAndFinishListener(final ScreenSaverSettingActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
            activity.getFailDialog = null;
        }
        activity.finish();
    }

}
