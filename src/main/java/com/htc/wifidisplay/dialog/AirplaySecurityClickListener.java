package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageSender;

 class AirplaySecurityClickListener implements DialogInterface.OnClickListener {
	
	final MediaOutputDialog.UiHandler dialogHolder;	
	
	 AirplaySecurityClickListener(MediaOutputDialog.UiHandler dialogHolder){this.dialogHolder = dialogHolder;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    Log.d("MediaOutputDialog", "airplay security on dlg onClick");
	    // Button click and cancel both post 115 to the outer dialog's UI handler, the same code
	    // the device list cancel uses. The holder is the dialog's UI handler itself.
	    MessageSender.sendMessage(115, dialogHolder);    
	    
	}

}
