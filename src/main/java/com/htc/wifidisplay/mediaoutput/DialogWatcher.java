/*
 * Handler that dismisses the decorator's dialog when it receives message 116, and ignores every
 * other message.
 */
package com.htc.wifidisplay.mediaoutput;

import android.os.Handler;
import android.os.Message;

final class DialogWatcher extends Handler {
    final AlertDialogDecorator decorator;

    DialogWatcher(AlertDialogDecorator decorator) {
        this.decorator = decorator;
    }

    public void handleMessage(Message msg) {
        // The null check covers messages that arrive before the dialog is set or after it is
        // cleared.
        if (msg.what == 116 && decorator.dialog != null)
            decorator.dialog.dismiss();
    }
}
