/*
 * Button handler that only dismisses the clicked dialog and leaves the activity and its dialog
 * fields untouched. A null dialog makes the click a no-op.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;

    DismissDialogListener(final ScreenSaverSettingActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
