/*
 * Keeps the password dialog's positive button enabled only while the typed password contains
 * something other than whitespace. The dialog creates that button disabled.
 */
package com.htc.allplaysharemodule.onboarding;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.lib1.cc.widget.HtcAlertDialog;

class PasswordTextWatcher implements TextWatcher {
    final EnterPasswordDialogFragment dialogFragment;

    private HtcAlertDialog connectDialog;

    public PasswordTextWatcher(EnterPasswordDialogFragment dialogFragment,
            HtcAlertDialog connectDialog) {
        this.dialogFragment = dialogFragment;
        this.connectDialog = connectDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because the text is trimmed, "   " keeps the button disabled while " ab " enables it;
        // null text counts as empty.
        boolean disabled = true;
        String part = s == null ? null : s.toString().trim();
        if (part == null || part.equals("")) {
            disabled = true;
        } else {
            disabled = false;
        }

        if (connectDialog != null) {
            // If the dialog returns no positive button, only a debug warning is logged and no
            // button state changes.
            Button button = connectDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                button.setEnabled(!disabled);
            } else {
                if (AllPlayLog.DEBUG)
                    AllPlayLog.w(dialogFragment.TAG, "connect button is null");
            }
        }
    }
}
