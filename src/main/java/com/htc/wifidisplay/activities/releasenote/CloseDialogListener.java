/*
 * Dialog button handler whose only effect is calling setDialogId(0) on the owning activity,
 * whichever button was pressed.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
		private final ReleaseNoteDialogActivity activity;
		
		CloseDialogListener(ReleaseNoteDialogActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.setDialogId(0);
		}
		
	}
