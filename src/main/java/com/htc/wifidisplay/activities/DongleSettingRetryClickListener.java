/*
 * Any button of its dialog calls switchStatusBarBackground on the dongle setting activity. Which
 * button was clicked is not read.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DongleSettingRetryClickListener implements DialogInterface.OnClickListener {
    final DongleSettingActivity activity;

    DongleSettingRetryClickListener(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.switchStatusBarBackground();

    }
};
