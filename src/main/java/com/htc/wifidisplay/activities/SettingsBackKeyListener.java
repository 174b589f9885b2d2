/*
 * Key listener for the settings dialog: on the key-down of a back press it saves the settings and
 * sets state 0, then returns false so the dialog still handles back itself.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingsBackKeyListener implements DialogInterface.OnKeyListener{
	SettingsBackKeyListener(AdvancedSettingActivity activity){
		this.activity = activity;
	}
	final AdvancedSettingActivity activity;
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK
    			&& event.getAction() == KeyEvent.ACTION_DOWN ){
				activity.saveSettings();
				activity.setState(0);
	    	}
		return false;	
	}
}
