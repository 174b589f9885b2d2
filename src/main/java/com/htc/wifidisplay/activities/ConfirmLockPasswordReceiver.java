/*
 * Closes the ConfirmLockPassword activity on either of two broadcasts. On the PIN-code check-done
 * action it first calls switchStatusBarBackground and then finishes. On a mirror display state
 * change it finishes only when the mirror status extra is false or absent.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.utilities.WfdConstants;

class ConfirmLockPasswordReceiver extends BroadcastReceiver {
	final ConfirmLockPassword activity;
	ConfirmLockPasswordReceiver(final ConfirmLockPassword activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();

		Log.d("ConfirmLockPassword", "mPinCodeCheckReceiver receive " + action);
		// The null test runs first because an intent may carry no action, and equals is called on
		// the action.
		if ((action != null) && action.equals("com.htc.wifidisplay.INTENT_PINCODE_CHECK_DONE")) {
			this.activity.switchStatusBarBackground();
			this.activity.finish();
		} else if ((action != null) && action.equals("com.htc.MIRROR_DISPLAY_STATE_CHANGED")) {
			// A missing extra defaults to false and so counts as mirror off.
			if (!intent.getBooleanExtra(WfdConstants.mirrorDisplayStatusKey, false)) {
				Log.d("ConfirmLockPassword", "mPinCodeCheckReceiver : Mirror OFF");
				this.activity.finish();
			}
		}
	} // end of public void onReceive(Context context, Intent intent) {
}
