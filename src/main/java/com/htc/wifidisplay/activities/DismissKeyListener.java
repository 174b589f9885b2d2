package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on a dialog: stops the running requests and closes the dialog, leaving the screen open.
 */
class DismissKeyListener implements DialogInterface.OnKeyListener{
	DismissKeyListener(AdvancedSettingActivity activity){
		this.activity = activity;
	}
    final AdvancedSettingActivity activity;
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK
    			&& event.getAction() == KeyEvent.ACTION_DOWN ){
    		activity.stopAllConnectingTask();
    		activity.switchDialog(0);
    	}
		return false;
	}
}
