/*
 * Click handler that logs the tap under the activity's tag and then finishes the settings activity
 * it was built with.
 */
package com.htc.wifidisplay.setting;

import android.util.Log;
import android.view.View;

class BackClickListener implements View.OnClickListener{
	final MediaLinkSettingActivity activity;
	BackClickListener(MediaLinkSettingActivity activity){
		this.activity = activity;
	}
	
    public void onClick(View v) {
        Log.d(activity.tag, "Click arrow.... close setting");
        activity.finish();
    }
}
