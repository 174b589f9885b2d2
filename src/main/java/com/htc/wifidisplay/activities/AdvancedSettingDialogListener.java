/*
 * Forwards any button press on a dialog to the advanced-setting activity. The activity's
 * handleDialogClick runs regardless of which dialog or button fired.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class AdvancedSettingDialogListener implements DialogInterface.OnClickListener {
    
    final AdvancedSettingActivity activity;
    
    AdvancedSettingDialogListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handleDialogClick();
    }

}
