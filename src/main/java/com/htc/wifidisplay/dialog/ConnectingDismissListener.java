/*
 * Clears any pending what 106 on MediaOutputDialog's UI handler when the connecting dialog closes.
 * This covers dismissals that do not come from the cancel button.
 */
package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageSender;

class ConnectingDismissListener implements DialogInterface.OnDismissListener {
      ConnectingDismissListener(MediaOutputDialog dialog){this.dialog = dialog;}
    final MediaOutputDialog dialog;



	@Override
	public void onDismiss(DialogInterface dialog) {
   	Log.d("MediaOutputDialog", "onDismiss connectingDialog");
    MessageSender.removeMessages(106, this.dialog.uiHandler);
}
}
