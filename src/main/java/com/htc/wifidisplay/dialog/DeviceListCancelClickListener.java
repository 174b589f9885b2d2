/*
 * Cancel button of the device list dialog. It posts what 115 to MediaOutputDialog's UI handler,
 * the same code the back-key cancel listener sends, so both paths are handled in one place.
 */
package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageSender;

 class DeviceListCancelClickListener implements DialogInterface.OnClickListener {
    DeviceListCancelClickListener(MediaOutputDialog dialog){this.dialog = dialog;}
  final  MediaOutputDialog dialog;


	@Override
	public void onClick(DialogInterface dialog, int which) {
    Log.d("MediaOutputDialog", "onClick Cancel deviceListDialog");
    MessageSender.sendMessage(115, this.dialog.uiHandler);
}


}
