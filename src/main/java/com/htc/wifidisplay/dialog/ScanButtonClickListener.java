/*
 * Scan button of the device list dialog. It sets bluetoothPending, clears deviceConnectedOnReady,
 * drops any queued 111 on the UI handler, and posts 119 and then 118 to the worker handler, which
 * handles them in that order.
 */
package com.htc.wifidisplay.dialog;

import android.util.Log;
import android.view.View;

import com.htc.wifidisplay.utilities.MessageSender;

 class ScanButtonClickListener implements View.OnClickListener {
     ScanButtonClickListener(DeviceListShowListener showListener){ this.showListener = showListener;}
 	final  DeviceListShowListener showListener;



	@Override
	public void onClick(View v) {
        Log.d("MediaOutputDialog", "onClick scanButton, set isShowUpdateDevice true");

		showListener.dialog.bluetoothPending = true;
		showListener.dialog.deviceConnectedOnReady = false;

		// Removed so a 111 queued before the scan is not handled after it.
		MessageSender.removeMessages(111, showListener.dialog.uiHandler);
		
		MessageSender.sendMessage(119, showListener.dialog.workerHandler);
		MessageSender.sendMessage(118, showListener.dialog.workerHandler);
	}

}
