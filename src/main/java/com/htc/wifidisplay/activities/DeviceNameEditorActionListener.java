package com.htc.wifidisplay.activities;

import android.view.KeyEvent;
import android.widget.TextView;

class DeviceNameEditorActionListener implements TextView.OnEditorActionListener{
     
	final SettingsListAdapter adapter;
	
	DeviceNameEditorActionListener(SettingsListAdapter adapter){
		this.adapter = adapter;
	}

	/**
	 * Returning false leaves actions such as done to the default editor handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		//called when an editor action such as done is performed
			return false;
	}
}
