/*
 * Handles a click on a Blackfire group row: if the adapter finds a device for the group ID, it
 * opens the device options as BLACK_FIRE, and otherwise it only logs an error.
 */
package com.htc.wifidisplay.adapter;

import android.util.Log;
import android.view.View;

import com.htc.allplaysharemodule.view.widget.GroupClickListener;
import com.htc.wifidisplay.utilities.DisplayType;

class BlackfireItemClickListener implements GroupClickListener {
    final FoundDevicesAdapter adapter;

    BlackfireItemClickListener(FoundDevicesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onGroupClick(View view, String groupId) {
        if (this.adapter.getBlackfireDevice(groupId) != null) {
            this.adapter.showDeviceOptions(groupId, DisplayType.BLACK_FIRE);
        } else {
            Log.e("FoundDevicesAdapter", "AllPlay Device not exist");
        }
    }
}
