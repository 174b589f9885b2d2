package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class DeviceSelectClickListener implements DialogInterface.OnClickListener{

	DeviceSelectClickListener(AdvancedSettingActivity activity){
		this.activity = activity;
	}
    final AdvancedSettingActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// "which" indexes getLanguageNames() directly, so the dialog items must be listed in the same
		// order as that list.
		activity.selectedLanguageIndex = which;
		activity.languageName = activity.dongleSettings.getLanguageNames().get(activity.selectedLanguageIndex);
		activity.adapter.notifyDataSetChanged();
		// The adapter is refreshed before dismissing so the language row shows the new value.
		dialog.dismiss();
	}
}
