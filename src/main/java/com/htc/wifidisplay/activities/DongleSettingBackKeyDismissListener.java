/*
 * Handles Back on a dongle setting dialog. A key-down stops all connecting tasks first and then
 * switches the activity to dialog 0.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DongleSettingBackKeyDismissListener implements DialogInterface.OnKeyListener {
    final DongleSettingActivity activity;

    DongleSettingBackKeyDismissListener(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-down acts, so the matching key-up does not stop the tasks a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.stopAllConnectingTask();
            activity.switchDialog(0);
        }
        return false;
    }
};
