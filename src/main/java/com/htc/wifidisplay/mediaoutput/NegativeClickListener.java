/*
 * Click handler for the download dialog's negative button; it has an empty body.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;

class NegativeClickListener implements android.content.DialogInterface.OnClickListener {
    final DownloadBoomSoundDialog dialog;

    NegativeClickListener(DownloadBoomSoundDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Empty, so the negative button starts no action of its own.
     */
    public void onClick(DialogInterface dialog1, int which) {
    }
}
