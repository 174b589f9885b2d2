/*
 * Handles the password dialog's next button. It closes the dialog without ending the activity,
 * then hands the trimmed password and the SSID to the host activity.
 */
package com.htc.allplaysharemodule.onboarding;

import android.app.Activity;
import android.content.DialogInterface;

import com.htc.allplaysharemodule.util.AllPlayLog;

class PasswordPositiveClickListener implements android.content.DialogInterface.OnClickListener {
    final EnterPasswordDialogFragment dialogFragment;

    PasswordPositiveClickListener(EnterPasswordDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before dismiss(), so the fragment's onDismiss and onStop see false and do not
        // finish the activity that must handle the password.
        dialogFragment.finishActivity = false;
        AllPlayLog.d(dialogFragment.TAG, "onClick");

        dialogFragment.dismiss();
        String wifiPw = null;
        // For an open network passwordInput is null, so the callback receives a null password.
        if (dialogFragment.passwordInput != null && dialogFragment.passwordInput.getText() != null) {
            wifiPw = dialogFragment.passwordInput.getText().toString().trim();
        } else {
            if (AllPlayLog.DEBUG) {
                AllPlayLog.w(dialogFragment.TAG, "wifiPw is null.");
            }
            wifiPw = null;
        }

        Activity a = dialogFragment.getActivity();
        if (a instanceof PasswordDialogCallback) {
            PasswordDialogCallback callback = (PasswordDialogCallback)a;
            callback.onPasswordEntered(wifiPw, dialogFragment.ssid);
        }

    }
}
