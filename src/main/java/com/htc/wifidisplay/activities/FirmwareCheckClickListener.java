package com.htc.wifidisplay.activities;

import android.util.Log;
import android.view.View;

class FirmwareCheckClickListener implements
        android.view.View.OnClickListener
{

    final AdvancedSettingActivity.SettingsAdapter owner;

    FirmwareCheckClickListener(
            AdvancedSettingActivity.SettingsAdapter this_settingsadapter)
    {
        super();
        owner = this_settingsadapter;
    }

    public void onClick(View v)
    {
        Log.d(owner.activity.logTag, "firmwareCheckUpdateHandler");
        owner.activity.connectToCheckUpdate2();
    }
}
