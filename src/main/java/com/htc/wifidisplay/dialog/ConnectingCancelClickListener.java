/*
 * Handles the cancel button of the connecting dialog. When MediaOutputDialog is still alive, it
 * stops the pending auto-connect and the current connection, marks the cancel as the user's, and
 * queues follow-up messages to the UI and worker handlers.
 */
package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageSender;

 class ConnectingCancelClickListener implements DialogInterface.OnClickListener {
     ConnectingCancelClickListener(MediaOutputDialog dialog){this.dialog = dialog;}
 	final MediaOutputDialog dialog;



	@Override
	public void onClick(DialogInterface dialog, int which) {
    Log.d("MediaOutputDialog", "onClick cancel connectingDialog");
	// Removed first so a queued 106 cannot be handled after this cancel.
	MessageSender.removeMessages(106, this.dialog.uiHandler);

    // When alive is false, only a log line is written.
    if (this.dialog.alive) {
        this.dialog.cancelAutoConnect();
        this.dialog.userCancelled = true;
        this.dialog.stopConnectingDevice();

        Log.d("MediaOutputDialog", "showDeviceListDialog from click cancel button");
        // Posted in this order: 113 and then 107 with argument 1 go to the UI handler and run
        // there in order, and 118 goes to the worker handler.
        MessageSender.sendMessage(113, this.dialog.uiHandler);
        MessageSender.sendMessage(118, this.dialog.workerHandler);
        MessageSender.sendMessageWithInt(107, 1, this.dialog.uiHandler);
    } else {
    	Log.d("MediaOutputDialog", "\u001b[33m onCancel service is already close  \u001b[m");
    }
}

}
