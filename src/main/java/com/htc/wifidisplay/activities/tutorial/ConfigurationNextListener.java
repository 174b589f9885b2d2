/*
 * Passes a click on the wizard's next button to ConfigurationSuccessful.goNext, which opens the
 * gestures-up screen and finishes the current one.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.util.Log;
import android.view.View;

class ConfigurationNextListener implements android.view.View.OnClickListener
{
	final ConfigurationSuccessful activity;
	ConfigurationNextListener(ConfigurationSuccessful act)
	{
		activity = act;
	}
	@Override
	public void onClick(View v) {
		Log.d(activity.tag, "ntext btn click");
		activity.goNext();
		
	}

}
