/*
 * Dialog button handler that reads the name field and passes the device id, old name, new name and
 * force flag to the adapter's listener.
 */
package com.htc.wifidisplay.adapter;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.lib1.cc.widget.HtcAutoCompleteTextView;

class RenameClickListener implements DialogInterface.OnClickListener {
    final FoundDevicesAdapter adapter;
    final String deviceId;
    final HtcAutoCompleteTextView nameInput;
    final String currentName;
    final boolean forceRename;
    RenameClickListener(FoundDevicesAdapter adapter, HtcAutoCompleteTextView nameInput, String deviceId, String currentName, boolean force) {
        this.adapter = adapter;
        this.nameInput = nameInput;
        this.deviceId = deviceId;
        this.currentName = currentName;
        forceRename = force;
    }
    public void onClick(DialogInterface dialog, int which) {    
        // Trimming turns input such as "  Den  " into "Den", and input of only spaces into an
        // empty string.
        String newName = nameInput.getText().toString().trim();
        Log.d("FoundDevicesAdapter", "RenameClickListenr: onClick and Rename to " + newName);
        // With no listener set, the click does nothing beyond the log line.
        if(adapter.listener != null) {
            adapter.listener.showRenameDialog(deviceId, currentName, newName, forceRename);
        }
    }
}
