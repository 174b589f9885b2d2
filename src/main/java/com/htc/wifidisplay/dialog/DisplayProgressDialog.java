/*
 * Progress dialog shown as a system alert window that cannot be cancelled. It calls
 * StatusBarController with false when it starts and true when it stops.
 */
package com.htc.wifidisplay.dialog;

import android.content.Context;
import android.view.WindowManager.LayoutParams;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.wifidisplay.scansettings.StatusBarController;

public class DisplayProgressDialog extends HtcProgressDialog {
	private Context context;

	public DisplayProgressDialog(Context context) {
		super(context);

		this.context = context;
		// TYPE_SYSTEM_ALERT lets the window appear from a non-activity context such as a service.
		getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
		// The back key and outside touches do not close it; only dismiss() does.
		setCancelable(false);

	}

	@Override
	public void onStart() {
		super.onStart();

		StatusBarController.expandStatusBar(context, false);
	}

	@Override
	protected void onStop() {
		super.onStop();

		StatusBarController.expandStatusBar(context, true);
	}

}
