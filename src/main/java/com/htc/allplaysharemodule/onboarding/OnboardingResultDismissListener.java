/*
 * Reports the onboarding outcome when the result dialog closes, then finishes the onboarding
 * activity in every case. Success needs both the mode and the event to equal their success codes.
 * In that case the user sees a toast naming the Wi-Fi network the device is on now, and the
 * activity result carries a success flag and the player ID. Any other pair of values goes to the
 * activity's error toast.
 */
package com.htc.allplaysharemodule.onboarding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.htc.allplaysharemodule.service.OnboardingCodes;
import com.htc.allplaysharemodule.StringIds;
import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.allplaysharemodule.util.DialogHelper;

class OnboardingResultDismissListener implements DialogInterface.OnDismissListener {

    final AllPlayOnboardingActivity activity;

    /**
     * The initial -1 is always replaced by the constructor argument.
     */
    int errorMode = -1;

    int errorEvent = -1;

    public OnboardingResultDismissListener(AllPlayOnboardingActivity activity, int errorMode,
            int errorEvent) {
        this.activity = activity;
        this.errorMode = errorMode;
        this.errorEvent = errorEvent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (AllPlayLog.DEBUG)
            AllPlayLog.d(AllPlayOnboardingActivity.TAG, "onboarding , mOnboardingErrorMode is "
                    + errorMode + " , mErrorEvent is " + errorEvent);
        // A success mode with a non-success event, or the reverse, counts as a failure.
        if (errorMode == OnboardingCodes.MODE_ONBOARDING_SUCCESS
                && errorEvent == OnboardingCodes.EVENT_ONBOARDING_SUCCESS) {
            AllPlayLog.d(AllPlayOnboardingActivity.TAG, "onboarding success!, mPlayerId: "
                    + activity.playerId);

            String ssid = DialogHelper.getCurrentSsid(activity.getApplicationContext());
            String toastInfo = activity.getString(StringIds.toast_connect_to_wifi_success);
            // The localized message is a format string, and the SSID fills its placeholder.
            toastInfo = String.format(toastInfo, ssid);
            DialogHelper.showToast(activity.getApplicationContext(), toastInfo);

            Intent data = new Intent();
            data.putExtra("intent_extra_onboarding_success", true);
            data.putExtra("extra_player_id", activity.playerId);
            activity.setResult(Activity.RESULT_CANCELED, data);
        } else {
            // failed
            activity.showOnboardingErrorToast(-1, errorMode);
        }
        AllPlayLog.w(AllPlayOnboardingActivity.TAG,
                "OnboardingProgressDialogDismissListener.onDismiss(),call finish()");
        activity.finish();
    }
}
