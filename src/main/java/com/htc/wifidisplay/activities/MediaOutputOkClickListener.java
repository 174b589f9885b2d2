/*
 * OK button of the terms dialog. It stores the never-ask choice globally, then either continues at
 * once or asks for the terms.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.AirplayTermsUtil;

class MediaOutputOkClickListener implements DialogInterface.OnClickListener {
    final MediaOutputActivity activity;
    final boolean[] checked;

    MediaOutputOkClickListener(MediaOutputActivity activity, boolean[] checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("MediaOutputActivity", "ChinaRegion and Press OK, checked: " + checked[0]);
        // checked[0] is saved before the terms check, so it is stored whichever branch runs below.
        AirplayTermsUtil.setAirplayTermsDialogGlobalEnable(activity.getAppContext(), checked[0]);

        // Terms already agreed go straight to onTermsAgreed. Otherwise a prompt opens unless one
        // is already showing, so repeated presses do not stack prompts.
        if (activity.termsChecker.isAgreed()) {
            activity.onTermsAgreed();
        } else if (!activity.termsChecker.isPrompting()) {
            activity.termsChecker.prompt(activity);
        }
    }
}
