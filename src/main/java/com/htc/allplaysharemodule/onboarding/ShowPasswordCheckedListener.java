/*
 * Switches the password field between masked and plain text as the show-password checkbox changes.
 */
package com.htc.allplaysharemodule.onboarding;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;

import com.htc.allplaysharemodule.ResStyles;
import com.htc.lib1.cc.widget.HtcCompoundButton;

class ShowPasswordCheckedListener implements HtcCompoundButton.OnCheckedChangeListener {
    final EnterPasswordDialogFragment dialogFragment;

    final Activity activity;

    ShowPasswordCheckedListener(EnterPasswordDialogFragment dialogFragment, Activity activity) {
        this.dialogFragment = dialogFragment;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(HtcCompoundButton buttonView, boolean isChecked) {
        if (dialogFragment.passwordInput != null) {
            // Masked text is the default, and a checked box switches to the visible-password
            // variation.
            int type = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;

            if (isChecked) {
                type = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }
            dialogFragment.passwordInput.setInputType(type);
            // The text style set in onCreateDialog is applied again after the input type changes.
            dialogFragment.passwordInput.setTextAppearance(activity, ResStyles.input_default_m);
            // Moves the cursor after the last character, or to 0 when there is no text, so typing
            // continues at the end.
            dialogFragment.passwordInput.setSelection(dialogFragment.passwordInput.getText() == null ? 0
                    : dialogFragment.passwordInput.getText().length());
        }
    }
}
