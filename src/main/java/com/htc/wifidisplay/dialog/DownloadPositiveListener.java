/*
 * Positive-button handler for DownloadBoomSoundDialog; it opens the download page through the
 * dialog.
 */
package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;

class DownloadPositiveListener implements DialogInterface.OnClickListener {
   	DownloadPositiveListener(DownloadBoomSoundDialog dialog) {this.dialog = dialog;}
    final DownloadBoomSoundDialog dialog;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.openDownloadPage();
	}
}
