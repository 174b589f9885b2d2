/*
 * Positive button handler for the download dialog; it opens the store listing through
 * triggerDownload.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;

class PositiveClickListener implements android.content.DialogInterface.OnClickListener {
    final DownloadBoomSoundDialog dialog;

    PositiveClickListener(DownloadBoomSoundDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog1, int which) {
        // The context was stored by the dialog's constructor, which triggerDownload needs to start
        // the activity.
        dialog.triggerDownload();
    }
}
