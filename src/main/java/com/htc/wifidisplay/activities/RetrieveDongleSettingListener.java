/*
 * Button handler for the dialog held in getFailDialog. It dismisses the dialog and clears that
 * reference, shows a progress dialog with the product-named retrieving message, and then runs
 * retrieveDongleSettings again. SettingsRetrieveListener closes that progress dialog on success
 * and on failure.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.ProductStrings;

class RetrieveDongleSettingListener implements DialogInterface.OnClickListener {

    final ScreenSaverSettingActivity activity;

    RetrieveDongleSettingListener(final ScreenSaverSettingActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
            activity.getFailDialog = null;
        }

        activity.showProgress(ProductStrings.getStringWithProductName(activity,
                R.string.retirve_dongle_setting));
        activity.retrieveDongleSettings();
    }
}
