/*
 * Any button of its dialog finishes the dongle setting activity outright, with no switch to dialog
 * 0 first.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DongleSettingFinishClickListener implements DialogInterface.OnClickListener {
    final DongleSettingActivity activity;

    DongleSettingFinishClickListener(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
};
