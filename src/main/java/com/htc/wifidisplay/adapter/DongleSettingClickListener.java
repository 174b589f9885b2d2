/*
 * Opens the dongle advanced setting screen when its button is pressed.
 */
package com.htc.wifidisplay.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.htc.wifidisplay.activities.MediaOutputActivity;
import com.htc.wifidisplay.utilities.WfdConstants;

class DongleSettingClickListener implements View.OnClickListener {
    final FoundDevicesAdapter adapter;        
    DongleSettingClickListener(FoundDevicesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Log.d("FoundDevicesAdapter", "Press dongle setting button, start donglepairedactivity");
        final Intent intent = new Intent(WfdConstants.advancedSettingActivity);
        // The adapter's context must be a MediaOutputActivity, because the next line casts it and
        // starts the screen with request code 100, so that activity receives the result.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((MediaOutputActivity) adapter.context).startActivityForResult(intent, 100);        
    }
}
