/*
 * Observes the dismissal of the unconfigured-device progress dialog and only logs it. Unlike
 * CancelLoadingDismissListener, it leaves the activity running.
 */
package com.htc.allplaysharemodule.onboarding;

import android.content.DialogInterface;

import com.htc.allplaysharemodule.util.AllPlayLog;

class UnconfiguredDismissListener implements DialogInterface.OnDismissListener {

    final AllPlayOnboardingActivity activity;

    UnconfiguredDismissListener(AllPlayOnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AllPlayLog.d(AllPlayOnboardingActivity.TAG, "onUnconfiguredProgressDialogDismissListener.onDismiss ");
    }
}
