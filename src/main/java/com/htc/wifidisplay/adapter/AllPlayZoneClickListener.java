/*
 * Handles a tap on an AllPlay zone row: if the adapter knows the zone id, it opens that group as
 * an ALL_PLAY connection; otherwise it only logs an error.
 */
package com.htc.wifidisplay.adapter;

import android.util.Log;
import android.view.View;

import com.htc.allplaysharemodule.view.widget.ZoneInfoItemView;
import com.htc.wifidisplay.utilities.ConnectionType;

class AllPlayZoneClickListener implements ZoneInfoItemView.OnGroupClickListener {
    final FoundDevicesAdapter adapter;        
    AllPlayZoneClickListener(FoundDevicesAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onGroupClick(View v, String id) {                    
        if (adapter.getAllPlayInfo(id) != null) {
            adapter.openAllPlayGroup(id, ConnectionType.ALL_PLAY);
        } else {
            Log.e("FoundDevicesAdapter", "AllPlay Device not exist");
        }
    }
}
