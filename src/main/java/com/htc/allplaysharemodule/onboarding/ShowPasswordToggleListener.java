/*
 * Lets a tap anywhere on the show-password row flip its checkbox, which in turn fires
 * PasswordVisibilityListener.
 */
package com.htc.allplaysharemodule.onboarding;

import android.view.View;

class ShowPasswordToggleListener implements View.OnClickListener {
	final WifiPasswordDialogFragment owner;
	ShowPasswordToggleListener(final WifiPasswordDialogFragment enclosing) {
		this.owner = enclosing;
	}
	public void onClick(View v) {
		this.owner.showPasswordCheckBox.setChecked(!this.owner.showPasswordCheckBox.isChecked());
	}
}
