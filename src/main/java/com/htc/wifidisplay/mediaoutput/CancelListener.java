/*
 * Handles a cancel of the dialog, such as a back press, by queuing message 115, the code
 * MessageHandler turns into stop2().
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageUtil;

class CancelListener implements android.content.DialogInterface.OnCancelListener {
    final MediaOutputDialog dialog;

    CancelListener(MediaOutputDialog dialog) {
        this.dialog = dialog;
    }

    public void onCancel(DialogInterface dialog1) {
        Log.d("MediaOutputDialog", "onCancel");
        // Posting rather than calling stop2() directly lets the stop run on the handler's thread
        // after the cancel callback returns.
        MessageUtil.sendMessage(115, dialog.messageHandler);
    }
}
