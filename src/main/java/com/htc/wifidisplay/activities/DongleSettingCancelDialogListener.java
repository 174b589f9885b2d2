/*
 * Does the same as the cancel click listener: any button of its dialog switches the dongle setting
 * activity back to dialog 0.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DongleSettingCancelDialogListener implements DialogInterface.OnClickListener {
    final DongleSettingActivity activity;

    DongleSettingCancelDialogListener(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.switchDialog(0);
    }
};
