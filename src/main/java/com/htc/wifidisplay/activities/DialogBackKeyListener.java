package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener{
	DialogBackKeyListener(AdvancedSettingActivity activity){
		this.activity = activity;
	}
    final AdvancedSettingActivity activity;
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only key-down is handled, so one back press closes the dialog and finishes once.
		// Returning false lets the dialog handle back as well.
		if(keyCode == KeyEvent.KEYCODE_BACK
    			&& event.getAction() == KeyEvent.ACTION_DOWN ){
    		activity.switchDialog(0);
    		activity.finish();
    	}
		return false;
	}
}
