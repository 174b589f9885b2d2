/*
 * On click, logs the event and asks the settings adapter's activity to start the firmware update
 * check through connectToCheckUpdate.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;
import android.view.View;

class FirmwareCheckClickListener implements
        android.view.View.OnClickListener
{

    final AdvancedSettingActivity.SettingsAdapter owner;

    FirmwareCheckClickListener(
            AdvancedSettingActivity.SettingsAdapter owner)
    {
        super();
        this.owner = owner;
    }

    public void onClick(View v)
    {
        Log.d(owner.activity.logTag, "firmwareCheckUpdateHandler");
        owner.activity.connectToCheckUpdate();
    }
}
