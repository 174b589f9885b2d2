/*
 * On a Back key-down in its dialog, switches the dongle setting activity to dialog 0 and then
 * finishes it.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DongleSettingBackKeyListener implements DialogInterface.OnKeyListener {
    final DongleSettingActivity activity;

    DongleSettingBackKeyListener(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.switchDialog(0);
            activity.finish();
        }
        // Returning false leaves the key to the dialog's default handling as well.
        return false;
    }
};
