/*
 * Dismisses the dialog whose button was pressed and does nothing else. The activity stays open and
 * none of its dialog fields are cleared.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;

    DialogDismissListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.dismiss();
    }
}
