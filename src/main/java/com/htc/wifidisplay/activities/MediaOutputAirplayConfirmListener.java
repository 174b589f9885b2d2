/*
 * Button handler for the security-on dialog that only writes a debug log. Any button, whatever its
 * index, leaves the media output state unchanged.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

class MediaOutputAirplayConfirmListener implements DialogInterface.OnClickListener {
    final MediaOutputActivity.MediaOutputAirplayHolder holder;

    MediaOutputAirplayConfirmListener(MediaOutputActivity.MediaOutputAirplayHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d(holder.activity.logTag, "airplay security on dlg onClick");
    }
}
