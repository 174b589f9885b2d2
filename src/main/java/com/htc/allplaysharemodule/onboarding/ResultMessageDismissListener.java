/*
 * Passes the stored password to the activity's showRenameResult when the result message dialog
 * closes.
 */
package com.htc.allplaysharemodule.onboarding;

import android.content.DialogInterface;

import com.htc.allplaysharemodule.util.AllPlayLog;

class ResultMessageDismissListener implements DialogInterface.OnDismissListener {

    final AllPlayOnboardingActivity activity;

    private String password = null;

    ResultMessageDismissListener(AllPlayOnboardingActivity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before the dialog is dismissed; otherwise showRenameResult receives null.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AllPlayLog.d(AllPlayOnboardingActivity.TAG, "onDismiss");
        activity.showRenameResult(password);
    }
}
