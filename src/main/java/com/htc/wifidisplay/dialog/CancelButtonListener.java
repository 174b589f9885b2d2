/*
 * Handles taps on the negative button of DialogController's cancelable connect dialog. It forwards
 * the cancel to the controller's current listener.
 */
package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.htc.lib1.cc.app.HtcProgressDialog;

class CancelButtonListener implements View.OnClickListener {
    CancelButtonListener(DialogController controller, HtcProgressDialog dialog){this.controller = controller; this.dialog = dialog;}
   final DialogController controller;
   final HtcProgressDialog dialog;

	@Override
	public void onClick(View v) {
		Log.i("DialogController", "dialog cancel btn onClick");
		// Disabled on the first tap, so repeated taps cannot call onCancel again.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);

		// The listener is read at tap time, so a later setListener on the controller takes effect;
		// when it is null, only the disable happens.
		if (controller.listener != null) {
			controller.listener.onCancel();
		}

	}

}
