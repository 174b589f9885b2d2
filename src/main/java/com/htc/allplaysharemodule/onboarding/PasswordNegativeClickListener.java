/*
 * Forwards a tap on the password dialog's cancel button to the host activity as a cancellation, if
 * the host implements PasswordDialogCallback.
 */
package com.htc.allplaysharemodule.onboarding;

import android.app.Activity;
import android.content.DialogInterface;

class PasswordNegativeClickListener implements android.content.DialogInterface.OnClickListener {
    final EnterPasswordDialogFragment dialogFragment;

    PasswordNegativeClickListener(EnterPasswordDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity a = dialogFragment.getActivity();
        // Unlike the fragment's onCancel path, this listener does not finish the activity itself.
        if (a instanceof PasswordDialogCallback) {
            PasswordDialogCallback callback = (PasswordDialogCallback)a;
            callback.onDialogCancelled();
        }
    }
}
