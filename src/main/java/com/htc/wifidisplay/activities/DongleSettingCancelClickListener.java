/*
 * Dialog button handler that returns the dongle setting activity to dialog 0. The clicked button
 * index is not read, so every button does the same.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DongleSettingCancelClickListener implements DialogInterface.OnClickListener {
    final DongleSettingActivity activity;

    DongleSettingCancelClickListener(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.switchDialog(0);
    }
};
