/*
 * Show callback for the connect dialog built by DialogController; it only logs that the dialog
 * appeared.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;
import android.util.Log;

class ConnectShowListener implements DialogInterface.OnShowListener {
    final DialogController controller;

    ConnectShowListener(DialogController controller) {
        this.controller = controller;
    }

    public void onShow(DialogInterface dialog) {
        // Logging only; the controller hooks the cancel button after show() instead of here.
        Log.d("DialogController", "DIALOG_TYPE_CONNECT onShow");
    }
}
