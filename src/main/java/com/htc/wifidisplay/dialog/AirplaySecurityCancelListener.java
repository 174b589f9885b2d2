package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageSender;

 class AirplaySecurityCancelListener implements DialogInterface.OnCancelListener {
	AirplaySecurityCancelListener(MediaOutputDialog.UiHandler dialogHolder){this.dialogHolder = dialogHolder;}
	final MediaOutputDialog.UiHandler dialogHolder;

	@Override
	public void onCancel(DialogInterface dialog) {
	    Log.d("MediaOutputDialog", "airplay security on dlg onCancel");
	    // Back-key cancel takes the same 115 path as the button, to the dialog's UiHandler.
	    MessageSender.sendMessage(115, dialogHolder);
	}
}
