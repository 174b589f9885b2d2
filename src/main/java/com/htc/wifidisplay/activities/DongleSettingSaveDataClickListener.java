/*
 * Dialog button handler that logs a marker and calls switchActionBarBackground on the dongle
 * setting activity. The connect button and the editor actions make the same call.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.utilities.LogUtil;

class DongleSettingSaveDataClickListener implements DialogInterface.OnClickListener {
    final DongleSettingActivity activity;

    DongleSettingSaveDataClickListener(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.logMessage(activity.logTag, "connectToSaveDate()");
        activity.switchActionBarBackground();
    }
};
