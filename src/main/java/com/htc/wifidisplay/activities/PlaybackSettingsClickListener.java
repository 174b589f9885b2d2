/*
 * Click listener for the playback row that starts the activity named by
 * WfdConstants.screenSaverActivity for a result, so its reply comes back under request code 10001.
 */
package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.view.View;

import com.htc.wifidisplay.utilities.WfdConstants;

class PlaybackSettingsClickListener implements View.OnClickListener
{
	PlaybackSettingsClickListener(SettingsListAdapter adapter) {
		this.adapter = adapter;
	}
	final SettingsListAdapter adapter;

	public void onClick(View v) {
		Intent intent = new Intent(WfdConstants.screenSaverActivity);
		adapter.activity.startActivityForResult(intent, 10001);
	}
}
