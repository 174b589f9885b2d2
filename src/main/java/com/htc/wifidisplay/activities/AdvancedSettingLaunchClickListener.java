/*
 * Opens the screen-saver activity named by WfdConstants when its view is clicked, starting it for
 * a result from the settings adapter's activity so that activity's onActivityResult receives
 * request code 10001.
 */
package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.view.View;

import com.htc.wifidisplay.utilities.WfdConstants;

class AdvancedSettingLaunchClickListener implements
        android.view.View.OnClickListener
{

    final AdvancedSettingActivity.SettingsAdapter owner;

    AdvancedSettingLaunchClickListener(
            AdvancedSettingActivity.SettingsAdapter owner)
    {
        super();
        this.owner = owner;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(WfdConstants.screenSaverActivity);
        owner.activity.startActivityForResult(intent, 10001);
    }
}
