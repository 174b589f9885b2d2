/*
 * On each showing of the device list dialog, fetches its positive button and stores it as
 * connectButton. It then attaches ScanButtonClickListener, so taps on that button start a scan.
 */
package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;
import android.util.Log;

 class DeviceListShowListener implements DialogInterface.OnShowListener {
    DeviceListShowListener(MediaOutputDialog dialog){this.dialog = dialog;}
  final  MediaOutputDialog dialog;



	@Override
	public void onShow(DialogInterface dialog) {
        Log.d("MediaOutputDialog", "onShow deviceListDialog");

		this.dialog.connectButton = this.dialog.deviceListDialog
				.getButton(DialogInterface.BUTTON_POSITIVE);

		// Without a positive button, the field stays null and no listener is attached.
		if (this.dialog.connectButton != null) {
			this.dialog.connectButton
					.setOnClickListener(new ScanButtonClickListener(
							DeviceListShowListener.this));

		}

	}

}
