/*
 * Routes each click on the view it is attached to into the held ConfigureFailedInternalActivity,
 * which must be non-null when a click arrives.
 */
package com.htc.wifidisplay.activities;

import android.view.View;

/**
 * Click handler that delegates entirely to exitHandler().
 */
class ConfigureFailedClickListener implements View.OnClickListener {
	final ConfigureFailedInternalActivity activity;

	ConfigureFailedClickListener(final ConfigureFailedInternalActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {
		this.activity.exitHandler();
	}
}
