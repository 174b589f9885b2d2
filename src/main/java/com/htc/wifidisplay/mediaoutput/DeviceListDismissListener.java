/*
 * Dismiss callback for the device list dialog; it only logs the dismissal and does no cleanup.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;
import android.util.Log;

class DeviceListDismissListener implements android.content.DialogInterface.OnDismissListener {
    final MediaOutputDialog dialog;

    DeviceListDismissListener(MediaOutputDialog dialog) {
        this.dialog = dialog;
    }

    public void onDismiss(DialogInterface dialog1) {
        Log.d("MediaOutputDialog", "onDismiss deviceListDialog");
    }
}
