package com.htc.wifidisplay.dongle;

/**
 * Events DongleSettingController reports to a screen. onFetchError may run on a background
 * thread, since BaseHttpGetTask reports errors from doInBackground.
 */
public interface ConnectionEventListener {
	void onSettingsFetched();
	void onFetchError(String errMessage);
	void onSettingsCommitted();
	void onCommitError(String errMessage);
	void onFirmwareChecked();
}
