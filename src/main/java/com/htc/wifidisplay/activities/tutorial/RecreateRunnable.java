package com.htc.wifidisplay.activities.tutorial;

import android.util.Log;

/**
 * Posted to the decor view so the recreate runs outside the current resume pass.
 */
class RecreateRunnable implements Runnable {
	private final TutorialActivity activity;
	RecreateRunnable(TutorialActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Log.d(activity.tag, "recreate");
		activity.recreate();
	}
}
