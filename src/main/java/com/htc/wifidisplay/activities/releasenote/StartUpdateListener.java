/*
 * Button handler that begins a firmware check through startFirmwareCheck(); the clicked dialog and
 * the button index are not used.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.content.DialogInterface;

class StartUpdateListener implements DialogInterface.OnClickListener {
		private final ReleaseNoteDialogActivity activity;
		
		StartUpdateListener(ReleaseNoteDialogActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.startFirmwareCheck();
		}
	}
