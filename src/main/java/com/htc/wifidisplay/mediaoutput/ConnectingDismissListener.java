/*
 * Cleans up when the connecting dialog closes by removing any pending message 106 from the
 * dialog's message handler.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageUtil;

class ConnectingDismissListener implements android.content.DialogInterface.OnDismissListener {
    final MediaOutputDialog dialog;

    ConnectingDismissListener(MediaOutputDialog dialog) {
        this.dialog = dialog;
    }

    public void onDismiss(DialogInterface dialog1) {
        Log.d("MediaOutputDialog", "onDismiss connectingDialog");
        // Without this, a delayed auto connect could still run executeAutoConnect() after the
        // connecting dialog is gone.
        MessageUtil.removeMessages(106, dialog.messageHandler);
    }
}
