/*
 * Passes a click on the wizard's back button to ConfigurationSuccessful.goBack, which closes that
 * screen, and logs the click under the activity's tag.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.util.Log;
import android.view.View;

class ConfigurationBackListener implements android.view.View.OnClickListener
{
	final ConfigurationSuccessful activity;
	ConfigurationBackListener(ConfigurationSuccessful act)
	{
		activity = act;
	}
	@Override
	public void onClick(View v) {
		Log.d(activity.tag, "back btn click");
		 activity.goBack();
	}

}
