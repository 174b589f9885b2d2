/*
 * Opens the Wi-Fi list from the password dialog's network button, preselecting the row whose SSID
 * matches the current one.
 */
package com.htc.allplaysharemodule.onboarding;

import android.view.View;

import com.htc.allplaysharemodule.log.Logger;
import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;

class WifiShowClickListener implements View.OnClickListener {
	final WifiPasswordDialogFragment owner;
	WifiShowClickListener(final WifiPasswordDialogFragment enclosing) {
		this.owner = enclosing;
	}
	public void onClick(View v) {
		if (Logger.debugEnabled) {
			Logger.warning(this.owner.tag, "onCreateDialog, mWifiShowButton.onClick ");
		}
		// Cleared so the password dialog's stop does not finish the activity while the list covers
		// it.
		this.owner.finishActivity = false;
		int index = -1;
		boolean found = false;
		// index counts rows up to the match; e.g. SSIDs [A, B, C] with ssid B stops at 1, while no
		// match leaves it at the last row, hence the reset to 0 below.
		for(IScanInfo i : this.owner.scanInfoList){
			index++;
			if(i.getSSID().equals(this.owner.ssid)){
				found = true;
				break;
			}
		}
		// Fall back to the first entry when the current SSID is not in the list.
		if(!found){
			index = 0;
		}
		this.owner.wifiListDialog = WifiListDialogFragment.newInstance(this.owner.scanInfoList, this.owner.ssid, true, index);
		UiHelper.showDialog(this.owner.getFragmentManager(), this.owner.wifiListDialog);
	}
}
