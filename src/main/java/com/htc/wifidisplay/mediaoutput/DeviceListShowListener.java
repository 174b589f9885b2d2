/*
 * Hooks the scan action onto the device list dialog's positive button once the dialog is on
 * screen, storing that button in the shared actionButton field.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;
import android.util.Log;

class DeviceListShowListener implements android.content.DialogInterface.OnShowListener {
    final MediaOutputDialog dialog;

    DeviceListShowListener(MediaOutputDialog dialog) {
        this.dialog = dialog;
    }

    public void onShow(DialogInterface dialog1) {
        Log.d("MediaOutputDialog", "onShow deviceListDialog");
        // Index -1 is DialogInterface.BUTTON_POSITIVE; the button is looked up here because it is
        // only available once the dialog shows.
        dialog.actionButton = dialog.deviceListDialog.getButton(-1);
        // A View listener replaces the button's default handling, so a tap starts a scan through
        // ScanClickListener instead.
        if (dialog.actionButton != null)
            dialog.actionButton.setOnClickListener(new ScanClickListener(this));
    }
}
