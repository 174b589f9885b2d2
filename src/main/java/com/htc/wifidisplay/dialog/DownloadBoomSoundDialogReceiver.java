package com.htc.wifidisplay.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageSender;

/**
 * Close receiver of DownloadBoomSoundDialog: a close-system-dialogs or screen-off broadcast posts
 * 116 to the dialog's handler, which dismisses it.
 */
class DownloadBoomSoundDialogReceiver extends BroadcastReceiver {

    final DownloadBoomSoundDialog dialog;

    DownloadBoomSoundDialogReceiver(DownloadBoomSoundDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DownloadBoomSoundDialog", "onReceive: " + intent.getAction());
        MessageSender.sendMessage(116, dialog.handler);
    }
}
