/*
 * Handler that closes the download dialog on message 116; other message codes are ignored.
 */
package com.htc.wifidisplay.mediaoutput;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
    final DownloadBoomSoundDialog dialog;

    DismissHandler(DownloadBoomSoundDialog dialog) {
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        // Dismissing here triggers the dialog's onDismiss, which unregisters its broadcast
        // receiver.
        if (msg.what == 116) {
            if (dialog.alertDialog != null) {
                dialog.alertDialog.dismiss();
            }
        }
    }
}
