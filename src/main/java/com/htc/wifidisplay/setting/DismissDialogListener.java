/*
 * Dialog button handler that dismisses whichever dialog reported the click, whatever button index
 * arrives in which.
 */
package com.htc.wifidisplay.setting;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
	final MediaLinkSettingActivity activity;
	DismissDialogListener(MediaLinkSettingActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();			
	}
}
