/*
 * Retries reading the screen-saver settings after a retrieve error. It closes and forgets the
 * error dialog, shows a progress dialog with the retrieve message, then starts retrieval again.
 * The retrieve callback later closes that progress dialog.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.ResourceUtils;

class ScreenSaverRetrieveDongleListener implements android.content.DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;
    
    ScreenSaverRetrieveDongleListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
            activity.retrieveErrorDialog = null;
        }
        activity.showProgressDialog(ResourceUtils.getString(activity, R.string.retirve_dongle_setting));
        activity.startRetrieveSettings();
    }
}
