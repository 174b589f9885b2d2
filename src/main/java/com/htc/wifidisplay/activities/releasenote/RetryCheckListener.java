/*
 * Click handler that restarts the firmware check by calling startFirmwareCheck() on the owning
 * activity, ignoring which button was pressed.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.content.DialogInterface;

class RetryCheckListener implements DialogInterface.OnClickListener {
		private final ReleaseNoteDialogActivity activity;
		
		RetryCheckListener(ReleaseNoteDialogActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.startFirmwareCheck();
		}
	}
