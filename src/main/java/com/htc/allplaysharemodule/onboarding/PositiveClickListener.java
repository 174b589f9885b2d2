/*
 * Handles the password dialog's Next button: it dismisses the dialog, reads the trimmed password
 * and hands it with the dialog's SSID to the activity through
 * WifiPasswordListener.onPasswordEntered.
 */
package com.htc.allplaysharemodule.onboarding;

import android.app.Activity;
import android.content.DialogInterface;

import com.htc.allplaysharemodule.log.Logger;

class PositiveClickListener implements DialogInterface.OnClickListener {
	final WifiPasswordDialogFragment owner;
	PositiveClickListener(final WifiPasswordDialogFragment enclosing) {
		this.owner = enclosing;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		// Cleared before dismiss, so the dialog's onDismiss and onStop leave the activity running
		// to act on the password.
		this.owner.finishActivity =false;
		Logger.info(this.owner.tag, "onClick");
		this.owner.dismiss();
		String wifiPw = null;
		// With no input field, as for an open network, the password passed on is null rather than
		// an empty string.
		if (this.owner.passwordInput != null && this.owner.passwordInput.getText() != null) {
			wifiPw = this.owner.passwordInput.getText().toString().trim();
		} else {
			if (Logger.debugEnabled) {
				Logger.warning(this.owner.tag, "wifiPw is null.");
			}
			wifiPw = null;
		}
		Activity activity = this.owner.getActivity();
		if (activity instanceof WifiPasswordDialogFragment.WifiPasswordListener) {
			((WifiPasswordDialogFragment.WifiPasswordListener) activity).onPasswordEntered(wifiPw, this.owner.ssid);
		}
	}
}
