/*
 * View click handler whose only effect is to call switchActionBarBackground on the dongle setting
 * activity. The clicked view is ignored.
 */
package com.htc.wifidisplay.activities;

import android.view.View;

class DongleSettingConnectClickListener implements View.OnClickListener {
    final DongleSettingActivity activity;

    DongleSettingConnectClickListener(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.switchActionBarBackground();
    }
};
