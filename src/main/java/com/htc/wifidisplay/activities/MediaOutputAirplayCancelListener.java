/*
 * Cancel listener for the security-on dialog of the media output screen. It only writes a debug
 * log, so cancelling changes no state.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

class MediaOutputAirplayCancelListener implements DialogInterface.OnCancelListener {
    final MediaOutputActivity.MediaOutputAirplayHolder holder;

    MediaOutputAirplayCancelListener(MediaOutputActivity.MediaOutputAirplayHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d(holder.activity.logTag, "airplay security on dlg onCancel");
    }
}
