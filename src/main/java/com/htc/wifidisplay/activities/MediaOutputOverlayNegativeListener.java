/*
 * Negative button of the draw-overlay permission dialog. It logs and ends the media output screen
 * instead of opening permission settings.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

class MediaOutputOverlayNegativeListener implements DialogInterface.OnClickListener {
    final MediaOutputActivity activity;

    MediaOutputOverlayNegativeListener(MediaOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("MediaOutputActivity", "onClick negative draw overlay dialog, finish");
        activity.finish();
    }
}
