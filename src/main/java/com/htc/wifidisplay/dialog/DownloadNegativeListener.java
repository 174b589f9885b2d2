/*
 * Negative-button handler for DownloadBoomSoundDialog; it does nothing itself.
 */
package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;

 class DownloadNegativeListener implements DialogInterface.OnClickListener {


 	DownloadNegativeListener(DownloadBoomSoundDialog dialog) {this.dialog = dialog;}
    final DownloadBoomSoundDialog dialog;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog only closes.
	}
}
