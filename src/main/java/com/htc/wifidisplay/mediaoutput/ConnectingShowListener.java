/*
 * Show callback for the connecting dialog; it only writes a log line and leaves the dialog's state
 * unchanged.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;
import android.util.Log;

class ConnectingShowListener implements android.content.DialogInterface.OnShowListener {
    final MediaOutputDialog dialog;

    ConnectingShowListener(MediaOutputDialog dialog) {
        this.dialog = dialog;
    }

    public void onShow(DialogInterface dialog1) {
        Log.d("MediaOutputDialog", "onShow connectingDialog");
    }

}
