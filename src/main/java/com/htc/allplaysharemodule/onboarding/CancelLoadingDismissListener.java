/*
 * Closes the onboarding activity whenever the loading progress dialog it is attached to is
 * dismissed, whatever the cause of the dismissal.
 */
package com.htc.allplaysharemodule.onboarding;

import android.content.DialogInterface;

import com.htc.allplaysharemodule.util.AllPlayLog;

class CancelLoadingDismissListener implements DialogInterface.OnDismissListener {

    final AllPlayOnboardingActivity activity;

    CancelLoadingDismissListener(AllPlayOnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AllPlayLog.d(AllPlayOnboardingActivity.TAG,
                "OnBoardingCancelLoadingListener, onDismiss ProgressDialogDecorator");
        // Finishing here means that dismissing the loading dialog ends the onboarding screen.
        activity.finish();
    }
}
