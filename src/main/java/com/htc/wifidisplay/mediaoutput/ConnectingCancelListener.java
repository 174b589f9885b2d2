/*
 * Handles the cancel button of the connecting dialog: it drops any queued auto connect and, if the
 * service is still alive, stops connecting and returns the user to the device list with a fresh
 * scan.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageUtil;

class ConnectingCancelListener implements android.content.DialogInterface.OnClickListener {
    final MediaOutputDialog dialog;

    ConnectingCancelListener(MediaOutputDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog1, int which) {
        Log.d("MediaOutputDialog", "onClick cancel connectingDialog");
        // Removed first so that a queued message 106, which MessageHandler runs as
        // executeAutoConnect(), cannot fire after the user cancels.
        MessageUtil.removeMessages(106, dialog.messageHandler);
        if (dialog.alive) {
            dialog.cancelAutoConnect();
            // Setting inForeground makes MessageHandler skip auto connect for later message 108
            // events, so the cancel sticks.
            dialog.inForeground = true;
            dialog.stopConnectingDevice();
            Log.d("MediaOutputDialog", "showDeviceListDialog from click cancel button");
            // Queued in this order: show the device list (113), start a scan on the worker (118),
            // then message 107 with value 1.
            MessageUtil.sendMessage(113, dialog.messageHandler);
            MessageUtil.sendMessage(118, dialog.workerHandler);
            MessageUtil.sendMessageWithInt(107, 1, dialog.messageHandler);
        } else {
            Log.d("MediaOutputDialog", "\033[33m onCancel service is already close  \033[m");
        }
    }
}
