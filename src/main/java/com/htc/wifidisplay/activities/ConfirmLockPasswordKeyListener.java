/*
 * Dialog key filter that consumes the down press of Back or Home, so the dialog's own key handling
 * never gets them; releases and all other keys return false and pass through.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConfirmLockPasswordKeyListener implements DialogInterface.OnKeyListener {
	final ConfirmLockPassword activity;

	ConfirmLockPasswordKeyListener(final ConfirmLockPassword activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;

		if (((keyCode == KeyEvent.KEYCODE_BACK) ||
		     (keyCode == KeyEvent.KEYCODE_HOME)) &&
		     (event.getAction() == KeyEvent.ACTION_DOWN)) {
			result = true;
		}

		return result;
	}
}
