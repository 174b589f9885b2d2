/*
 * Adapts DongleSettingController results for ReleaseNoteHandler by posting a new Message whose
 * arg1 holds a code: 5 for firmware checked, 6 for a fetch error, 7 for settings committed and 8
 * for a commit error, while what stays 0. A settings fetch is only logged. Posting rather than
 * calling the activity directly moves the work onto the handler's thread, whatever thread the
 * controller calls from.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.dongle.ConnectionEventListener;
import com.htc.wifidisplay.utilities.LogUtil;

class ReleaseNoteHttpCallback implements ConnectionEventListener {
	final ReleaseNoteDialogActivity dialogActivity;

	ReleaseNoteHttpCallback(ReleaseNoteDialogActivity releasenotedialogactivity) {
		super();
		dialogActivity = releasenotedialogactivity;
	}

	public void onFirmwareChecked() {
		// message_firmware_check_complete
		Log.d(dialogActivity.logTag, "onHttpFirmwareCheckUpdateComplete");
		Message message = new Message();
		message.arg1 = 5;
		dialogActivity.handler.sendMessage(message);
		LogUtil.logSeparator(dialogActivity.logTag);
	}

	public void onSettingsFetched() {
		Log.d(dialogActivity.logTag, "onHttpGetComplete");
	}

	/**
	 * errorMessage is not passed on, so the handler sees only the code.
	 */
	public void onFetchError(String errorMessage) {
		// message_firmware_http_get_error
		Log.d(dialogActivity.logTag, "onHttpGetError");
		Message message = new Message();
		message.arg1 = 6;
		dialogActivity.handler.sendMessage(message);
	}

	public void onSettingsCommitted() {
		Log.d(dialogActivity.logTag, "onHttpPostComplete");
		Message message = new Message();
		message.arg1 = 7;
		dialogActivity.handler.sendMessage(message);
		LogUtil.logSeparator(dialogActivity.logTag);
	}

	public void onCommitError(String errorMessage) {

		// message_firmware_http_post_error
		Log.d(dialogActivity.logTag, "onHttpPostError");
		Message message = new Message();
		message.arg1 = 8;
		dialogActivity.handler.sendMessage(message);
		LogUtil.logSeparator(dialogActivity.logTag);
	}
}
