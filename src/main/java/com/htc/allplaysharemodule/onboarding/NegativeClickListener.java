/*
 * Handles the password dialog's cancel button by asking the host activity, when it implements
 * WifiPasswordListener, to re-initialize its theme drawables; nothing else is done here.
 */
package com.htc.allplaysharemodule.onboarding;

import android.app.Activity;
import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
	final WifiPasswordDialogFragment owner;
	NegativeClickListener(final WifiPasswordDialogFragment enclosing) {
		this.owner = enclosing;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		Activity activity = this.owner.getActivity();
		if (activity instanceof WifiPasswordDialogFragment.WifiPasswordListener) {
			((WifiPasswordDialogFragment.WifiPasswordListener) activity).initThemeDrawables();
		}
	}
}
