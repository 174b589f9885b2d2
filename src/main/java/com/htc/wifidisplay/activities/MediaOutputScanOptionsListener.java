/*
 * Done button of the scan options dialog. It pairs each option name with its checkbox state, then
 * passes the map to the scan manager through a background task or directly.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageSender;

import java.util.HashMap;

class MediaOutputScanOptionsListener implements DialogInterface.OnClickListener {
    final MediaOutputActivity activity;
    final boolean[] checked;
    final String[] names;

    MediaOutputScanOptionsListener(MediaOutputActivity activity, boolean[] checked,
            String[] names) {
        this.activity = activity;
        this.checked = checked;
        this.names = names;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("MediaOutputActivity", "scan option done btn click");
        HashMap<String, Boolean> options = new HashMap<String, Boolean>();

        // map each option name to its checked state
        for (int i = 0; i < checked.length; i++) {
            // names and checked are index-aligned, and names must be at least as long as checked.
            // With names {a,b} and checked {true,false}, the map is {a=true, b=false}.
            options.put(names[i], checked[i]);
        }

        // With no scan manager the choices are dropped.
        if (activity.getScanManager() != null) {
            if (activity.shouldRunScanOptionTask(options)) {
                activity.new ScanOptionTask(options).execute();
            } else {
                // When no task is needed, the options are applied at once and message 107 with
                // value 1 goes to the activity's handler.
                activity.getScanManager().setScanOptions(options);
                MessageSender.sendMessageWithInt(107, 1,
                        activity.handler);
            }
        }
    }
}
