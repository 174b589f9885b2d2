/*
 * Click handler that ends the owning activity with finish(), whatever button was pressed.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
		private final ReleaseNoteDialogActivity activity;
		
		FinishActivityListener(ReleaseNoteDialogActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
						
			activity.finish();
		}
	}
