/*
 * Passes each click on its view to the tryAgainHandler of the held
 * ConfigureFailedInternalActivity, which must be non-null when a click arrives.
 */
package com.htc.wifidisplay.activities;

import android.view.View;

/**
 * Click handler that delegates entirely to tryAgainHandler().
 */
class ConfigureFailedOtherClickListener implements View.OnClickListener {
	final ConfigureFailedInternalActivity activity;

	ConfigureFailedOtherClickListener(final ConfigureFailedInternalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.tryAgainHandler();
	}
}
