/*
 * Runnable that logs "recreate" and then calls recreate() on the owning activity, which rebuilds
 * it as a fresh instance.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.util.Log;

class RecreateRunnable implements Runnable {
		private final ReleaseNoteDialogActivity activity;
		RecreateRunnable(ReleaseNoteDialogActivity activity) {
			this.activity = activity;
		}
		@Override
		public void run() {
			Log.d(activity.logTag, "recreate");
			activity.recreate();
		}
	}
