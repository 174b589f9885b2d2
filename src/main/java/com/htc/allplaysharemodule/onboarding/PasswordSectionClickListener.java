/*
 * Lets a tap on the whole show-password row flip its checkbox, which in turn fires
 * ShowPasswordCheckedListener.
 */
package com.htc.allplaysharemodule.onboarding;

import android.view.View;

class PasswordSectionClickListener implements View.OnClickListener {
    final EnterPasswordDialogFragment dialogFragment;

    PasswordSectionClickListener(EnterPasswordDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        // showPasswordCheckBox is set only for secured networks, which is the only case in which
        // this listener is attached.
        boolean before = dialogFragment.showPasswordCheckBox.isChecked();
        dialogFragment.showPasswordCheckBox.setChecked(!before);
    }
}
