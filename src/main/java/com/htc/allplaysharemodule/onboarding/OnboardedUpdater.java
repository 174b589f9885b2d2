/*
 * Reports a finished onboarding to the activity: it logs the old and new player IDs, then ends the
 * flow in one of two ways. If the connect progress dialog is still showing, it dismisses the
 * dialog with an OnboardingResultDismissListener carrying errorCode and errorEvent; otherwise it
 * finishes the activity. The playerId passed in is only logged.
 */
package com.htc.allplaysharemodule.onboarding;

import com.htc.allplaysharemodule.util.AllPlayLog;

class OnboardedUpdater implements Runnable {

    final AllPlayOnboardingActivity  activity;
    final String playerId;
    final int errorCode;
    final int errorEvent;

    OnboardedUpdater(AllPlayOnboardingActivity activity, String playerId, int errorCode, int errorEvent) {
        this.activity = activity;
        this.playerId = playerId;
        this.errorCode = errorCode;
        this.errorEvent = errorEvent;
    }

    @Override
    public void run() {
        AllPlayLog.debug(AllPlayOnboardingActivity.TAG, "onOnboarded(), update playId, oldPlayerId: "
                + activity.playerId + ", newPlayerId: " + playerId);
        if (activity.connectProgressDialog != null && activity.connectProgressDialog.isShowing()) {
            // The listener is attached before dismiss so that the dismissal itself triggers the
            // result handling.
            OnboardingResultDismissListener onDismissListener = new OnboardingResultDismissListener(activity, errorCode, errorEvent);
            activity.connectProgressDialog.setOnDismissListener(onDismissListener);
            activity.connectProgressDialog.dismiss();
        } else {
            AllPlayLog.info(AllPlayOnboardingActivity.TAG, "onOnboarded, progress dialog has been dismiss, finish activity.");
            activity.finish();
        }
    }
}
