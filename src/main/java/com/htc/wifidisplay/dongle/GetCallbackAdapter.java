/*
 * Sends the results of the dongle get tasks back into DongleSettingController. Each settings
 * result sets its matching fetched flag and lets the controller decide whether all of them are in.
 * Firmware checks go straight to the listener, and an error cancels every get task before the
 * listener is told.
 */
package com.htc.wifidisplay.dongle;

import com.htc.wifidisplay.dongle.http.GetCallback;
import com.htc.wifidisplay.utilities.LogUtil;

class GetCallbackAdapter implements GetCallback {
	final DongleSettingController controller;

	GetCallbackAdapter(DongleSettingController controller) {
		this.controller=controller;
	}

	@Override
	public void onFirmwareCheckComplete() {
		LogUtil.logMessage(controller.tag, "~~~GET OK: onFirmwareCheckUpdateComplete()");
		controller.listener.onFirmwareChecked();
	}

	@Override
	public void onSecurityComplete() {
		controller.securityFetched = true;
		controller.notifyGetComplete();
	}

	@Override
	public void onVideoComplete() {
		controller.videoFetched = true;
		controller.notifyGetComplete();
	}

	@Override
	public void onLanguageComplete() {
		controller.languageFetched = true;
		controller.notifyGetComplete();
	}

 
	
	@Override
	public void onGetError(String errMsg) 
	{
		LogUtil.logMessage(controller.tag, "~~~GET: onError()");
		// if an operation get failed, stop all get operations
		controller.stopAllGetTasks();
		
		controller.listener.onFetchError(errMsg);
	}

	@Override
	public void onGetFinished() {
		// This reports the settings as fetched at once, without the flag check done in
		// notifyGetComplete.
		controller.listener.onSettingsFetched();
	}

}
