/*
 * On click, logs the event and has the settings adapter's activity build dialog 13 with the
 * adapter's context through createDialog2.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;
import android.view.View;

class LanguageHandlerClickListener implements
        android.view.View.OnClickListener
{

    final AdvancedSettingActivity.SettingsAdapter owner;

    LanguageHandlerClickListener(
            AdvancedSettingActivity.SettingsAdapter owner)
    {
        super();
        this.owner = owner;
    }

    public void onClick(View v)
    {
        Log.d(owner.activity.logTag, "setLanguageHandler");
        owner.activity.createDialog2(13, owner.context);
    }
}
