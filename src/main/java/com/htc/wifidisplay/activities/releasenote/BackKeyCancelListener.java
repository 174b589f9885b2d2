/*
 * Handles Back on a release-note dialog: cancels the activity's firmware task and calls
 * setDialogId(0).
 */
package com.htc.wifidisplay.activities.releasenote;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyCancelListener implements DialogInterface.OnKeyListener {
		private final ReleaseNoteDialogActivity activity;
		
		BackKeyCancelListener(ReleaseNoteDialogActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				activity.cancelFirmwareTask();
				activity.setDialogId(0);
			}
			// Returning false leaves the event unconsumed, so the dialog's default Back handling
			// still runs.
			return false;
		}
	}
