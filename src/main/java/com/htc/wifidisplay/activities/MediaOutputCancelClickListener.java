/*
 * Cancel button of the terms dialog. It logs the press and finishes the media output activity and,
 * unlike OK, does not store the never-ask checkbox.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

class MediaOutputCancelClickListener implements DialogInterface.OnClickListener {
    final MediaOutputActivity activity;

    MediaOutputCancelClickListener(MediaOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("MediaOutputActivity", "ChinaRegion and Press Cancel");
        activity.finish();
    }
}
