package com.htc.wifidisplay.adapter;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.ConnectionType;

class SpeakerDialogClickListener implements DialogInterface.OnClickListener {
    final FoundDevicesAdapter adapter;
    final String[] names;
    final ConnectionType type;
    final String[] ids;
    final String zoneName;
    SpeakerDialogClickListener(FoundDevicesAdapter adapter, String[] names, ConnectionType type, String zoneName, String[] ids) {
        this.adapter = adapter;
        this.names = names;
        this.type = type;
        this.zoneName = zoneName;
        this.ids = ids;
    }
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismissed first, so the dialog closes even when the index is rejected.
        dialogInterface.dismiss();
        // Index must be below names.length, and ids is read at the same index. Only ALL_PLAY and
        // BLACK_FIRE act; other types do nothing.
        if(i < names.length) {
            if(type == ConnectionType.ALL_PLAY) {
                adapter.startAllPlaySettingActivity(zoneName, names[i], ids[i]); 
            }
            else if(type == ConnectionType.BLACK_FIRE) {
                Log.d("FoundDevicesAdapter", "SelectSpeakerDialogClickListener: show blackfire rename dialog");
                // Passes false for the force flag.
                adapter.showRenameDialog(zoneName, names[i], ids[i], false);
            }        
        }
        else {
            Log.e("FoundDevicesAdapter", "SelectSpeakerDialogClickListener: showSelectSpeakerDialog indexoutofbound");
        }
    }
}
