/*
 * Positive button of the overlay permission dialog. It closes the dialog, then opens the system
 * screen where this package can be allowed to draw over other apps.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

class MediaOutputOverlayPositiveListener implements DialogInterface.OnClickListener {
    final MediaOutputActivity activity;

    MediaOutputOverlayPositiveListener(MediaOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("MediaOutputActivity", "onClick positive draw overlay dialog");
        dialog.dismiss();
        // The package: URI points that settings screen at this app's own entry.
        activity.startActivity(new Intent(
                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + activity.getPackageName())));
    }
}
