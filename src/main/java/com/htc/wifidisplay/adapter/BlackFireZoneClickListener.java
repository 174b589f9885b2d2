/*
 * Handles a tap on a BlackFire zone row: the adapter's BlackFire lookup decides whether the id is
 * known, and if so the same openAllPlayGroup path runs with the BLACK_FIRE connection type.
 */
package com.htc.wifidisplay.adapter;

import android.util.Log;
import android.view.View;

import com.htc.allplaysharemodule.view.widget.ZoneInfoItemView;
import com.htc.wifidisplay.utilities.ConnectionType;

class BlackFireZoneClickListener implements ZoneInfoItemView.OnGroupClickListener {
    final FoundDevicesAdapter adapter;        
    BlackFireZoneClickListener(FoundDevicesAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onGroupClick(View v, String id) {                    
        if (adapter.getBlackfireInfo(id) != null) {
            adapter.openAllPlayGroup(id, ConnectionType.BLACK_FIRE);
        } else {
            Log.e("FoundDevicesAdapter", "AllPlay Device not exist");
        }
    }
}
