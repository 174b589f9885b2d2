/*
 * Handles a choice in the speaker selection dialog by using the chosen index to pick a speaker id
 * and name from the parallel ids and names arrays. ALL_PLAY opens the AllPlay setting screen for
 * that speaker in the zone; BLACK_FIRE opens the adapter's rename dialog without forcing the
 * rename.
 */
package com.htc.wifidisplay.adapter;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.ConnectionType;

class SpeakerDialogClickListener implements DialogInterface.OnClickListener {
    final FoundDevicesAdapter adapter;
    /**
     * names must be at least as long as ids, because entries from both are read at the same index.
     */
    final String[] ids;
    final ConnectionType type;
    final String[] names;
    final String zoneName;
    SpeakerDialogClickListener(FoundDevicesAdapter adapter, String[] ids, ConnectionType type, String zoneName, String[] names) {
        this.adapter = adapter;
        this.ids = ids;
        this.type = type;
        this.zoneName = zoneName;
        this.names = names;
    }
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog closes before the index is checked, so an out-of-range choice still dismisses
        // it.
        dialogInterface.dismiss();
        // Index must be below ids.length, and names is read at the same index. Only ALL_PLAY and
        // BLACK_FIRE act; other types do nothing.
        if(i < ids.length) {
            if(type == ConnectionType.ALL_PLAY) {
                adapter.startAllPlaySettingActivity(zoneName, ids[i], names[i]); 
            }
            else if(type == ConnectionType.BLACK_FIRE) {
                Log.d("FoundDevicesAdapter", "SelectSpeakerDialogClickListener: show blackfire rename dialog");
                adapter.showRenameDialog(zoneName, ids[i], names[i], false);
            }        
        }
        else {
            Log.e("FoundDevicesAdapter", "SelectSpeakerDialogClickListener: showSelectSpeakerDialog indexoutofbound");
        }
    }
}
