/*
 * Turns the device list dialog's cancel button into message 115 on the dialog's message handler,
 * which MessageHandler handles by calling stop2().
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageUtil;

class CancelDeviceListListener implements android.content.DialogInterface.OnClickListener {
    final MediaOutputDialog dialog;

    CancelDeviceListListener(MediaOutputDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog1, int which) {
        Log.d("MediaOutputDialog", "onClick Cancel deviceListDialog");
        // Sends the same message as a back-press cancel, so both paths end in one stop routine.
        MessageUtil.sendMessage(115, dialog.messageHandler);
    }
}
