/*
 * Handles a click on an AllPlay group row: if the adapter knows the group ID, it opens that
 * group's device options as ALL_PLAY, and otherwise it only logs an error.
 */
package com.htc.wifidisplay.adapter;

import android.util.Log;
import android.view.View;

import com.htc.allplaysharemodule.view.widget.GroupClickListener;
import com.htc.wifidisplay.utilities.DisplayType;

class AllPlayItemClickListener implements GroupClickListener {
    final FoundDevicesAdapter adapter;

    AllPlayItemClickListener(FoundDevicesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onGroupClick(View view, String groupId) {
        if (this.adapter.getAllPlayInfo(groupId) != null) {
            this.adapter.showDeviceOptions(groupId, DisplayType.ALL_PLAY);
        } else {
            Log.e("FoundDevicesAdapter", "AllPlay Device not exist");
        }
    }
}
