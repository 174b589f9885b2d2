/*
 * Click listener for the language row that logs the click and moves the activity to state 13,
 * passing the adapter's context along.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;
import android.view.View;

class LanguageSettingsClickListener implements View.OnClickListener
{
	LanguageSettingsClickListener(SettingsListAdapter adapter) {
		this.adapter = adapter;
	}

	final SettingsListAdapter adapter;

	public void onClick(View v) {
		Log.d(adapter.activity.logTag, "setLanguageHandler");
		adapter.activity.setState(13,
				adapter.context);
	}
}
