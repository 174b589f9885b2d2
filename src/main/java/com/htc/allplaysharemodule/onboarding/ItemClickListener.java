/*
 * Reacts to a tap on a Wi-Fi list row by marking that row selected and opening the password dialog
 * for its SSID.
 */
package com.htc.allplaysharemodule.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.htc.allplaysharemodule.log.Logger;
import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final WifiListDialogFragment owner;
	ItemClickListener(final WifiListDialogFragment enclosing) {
		this.owner = enclosing;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (Logger.debugEnabled) {
			Logger.warning(this.owner.tag, "onItemClick position is " + position);
		}
		// selectedIndex is static and read by the adapter's getView, so invalidateViews below
		// redraws every row's radio button against the new position.
		WifiListDialogFragment.selectedIndex = position;
		this.owner.listView.invalidateViews();
		IScanInfo scanInfo = (IScanInfo) this.owner.adapter.getItem(position);
		// Cleared before the password dialog shows, so the list fragment's onStop and dismiss do
		// not finish the activity while it is covered.
		this.owner.finishActivity = false;
		this.owner.passwordDialog = WifiPasswordDialogFragment.newInstance(this.owner.scanInfoList, scanInfo.getSSID(), false);
		UiHelper.showDialog(this.owner.getFragmentManager(),this.owner.passwordDialog);
	}
}
