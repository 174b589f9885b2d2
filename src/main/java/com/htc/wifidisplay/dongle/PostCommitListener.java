package com.htc.wifidisplay.dongle;

import com.htc.wifidisplay.dongle.command.CommitCallback;
import com.htc.wifidisplay.utilities.LogUtil;

/**
 * Collects POST results for the controller.
 */
class PostCommitListener implements CommitCallback {
	final DongleSettingController controller;

	PostCommitListener(DongleSettingController controller) {

		this.controller=controller;
	}

	@Override
	public void onComplete(int commitedFlag) {
		LogUtil.logMessage(controller.tag, "~~~POST OK: onPostComplete()");
		// OR makes a repeated completion of the same bit harmless.
		controller.committedFlags |= commitedFlag;

		LogUtil.logValue(controller.tag, "mCommittedFlag", controller.committedFlags);
		LogUtil.logValue(controller.tag, "commitedFlag", commitedFlag);
		// The firmware commit (257) is reported at once, through the same callback. Settings are
		// reported only when bits 1, 2 and 4 are all set.
		if (commitedFlag == 257) {
			controller.listener.onSettingsCommitted();
		}

		// security, video and language are all committed
		if (controller.committedFlags == 7) {
			controller.listener.onSettingsCommitted();
		}
	}

 

	@Override
	public void onError(String errMsg) {
		LogUtil.logMessage(controller.tag, "~~~POST: onError()");
		controller.listener.onCommitError(errMsg);
	}

}
