/*
 * Dismiss listener for the device list dialog; it only logs the dismissal.
 */
package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;
import android.util.Log;

class DeviceListDismissListener implements DialogInterface.OnDismissListener {
     DeviceListDismissListener(MediaOutputDialog dialog){this.dialog = dialog;}
 final MediaOutputDialog dialog;


	@Override
	public void onDismiss(DialogInterface dialogInterface) {
    Log.d("MediaOutputDialog", "onDismiss deviceListDialog");
}


}
