/*
 * Switches the password field between hidden and visible text when the show-password checkbox
 * changes, keeping its style and caret position.
 */
package com.htc.allplaysharemodule.onboarding;

import android.app.Activity;
import android.text.InputType;
import android.widget.CompoundButton;

import com.htc.allplaysharemodule.ResourceIds;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final WifiPasswordDialogFragment owner;
	final Activity activity;
	PasswordVisibilityListener(final WifiPasswordDialogFragment enclosing, final Activity activity) {
		this.owner = enclosing;
		this.activity = activity;
	}
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (this.owner.passwordInput != null) {
			// TYPE_CLASS_TEXT is ORed in because a variation flag alone does not name an input
			// class.
			this.owner.passwordInput.setInputType((isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					: InputType.TYPE_TEXT_VARIATION_PASSWORD) | InputType.TYPE_CLASS_TEXT);
			// The text appearance is reapplied after each input-type change, and the caret is put
			// after the last character (0 when the text is null) so it stays at the end of what
			// was typed.
			this.owner.passwordInput.setTextAppearance(activity, ResourceIds.StyleIds.input_default_m);
			this.owner.passwordInput.setSelection(this.owner.passwordInput.getText() == null ? 0 : this.owner.passwordInput.getText().length());
		}
	}
}
