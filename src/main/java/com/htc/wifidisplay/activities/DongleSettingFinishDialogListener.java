/*
 * Dialog button handler that logs the call and finishes the dongle setting activity. Unlike the
 * Back listeners, it never switches dialogs first.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.utilities.LogUtil;

class DongleSettingFinishDialogListener implements DialogInterface.OnClickListener {
    final DongleSettingActivity activity;

    DongleSettingFinishDialogListener(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.logMessage(activity.logTag, "finish()");
        activity.finish();
    }
};
