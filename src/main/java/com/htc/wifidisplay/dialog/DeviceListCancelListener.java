/*
 * Back-key or outside cancel of the device list dialog. It posts what 115 to the UI handler, just
 * like the cancel button.
 */
package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageSender;

class DeviceListCancelListener implements DialogInterface.OnCancelListener {
    DeviceListCancelListener(MediaOutputDialog dialog){this.dialog = dialog;}
 final MediaOutputDialog dialog;



	@Override
	public void onCancel(DialogInterface dialog) {
    Log.d("MediaOutputDialog", "onCancel");
    MessageSender.sendMessage(115, this.dialog.uiHandler);
}
}
