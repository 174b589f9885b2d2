/*
 * Cancels the activity's firmware task and calls setDialogId(0) when Back is pressed on a dialog.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
		private final ReleaseNoteDialogActivity activity;
		
		BackKeyDismissListener(ReleaseNoteDialogActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only key-down counts, so one press and its release act once; the false return lets
			// the dialog handle Back normally.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				activity.cancelFirmwareTask();
				activity.setDialogId(0);
			}
			return false;
		}
	}
