/*
 * Handles a tap on a Blackfire group's settings icon. A one-device group opens the rename dialog
 * directly with the group's connection state. A larger group opens the speaker picker using
 * ConnectionType.BLACK_FIRE.
 */
package com.htc.wifidisplay.adapter;

import android.util.Log;
import android.view.View;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.BlackfireInfo;

class BlackfireSettingClickListener implements View.OnClickListener {
    final FoundDevicesAdapter adapter;
    private BlackfireInfo info;

    BlackfireSettingClickListener(FoundDevicesAdapter adapter, BlackfireInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Log.d("FoundDevicesAdapter", "show rename dialog");
        int deviceSize = this.info.getDeviceListSize();
        String[] deviceIds;
        String[] deviceNames;
        // A size of zero or less returns after logging, so no array is read.
        if (deviceSize <= 0) {
            Log.e("FoundDevicesAdapter", "blackfire size error.");
            return;
        }
        // Any exception from the info accessors or the dialogs is printed and swallowed, and the
        // tap then does nothing.
        try {
            // The integer group ID is turned into a string, e.g. 42 becomes "42", to match the
            // dialog signatures.
            String groupId = Integer.toString(this.info.getGroupID());
            deviceIds = this.info.getDeviceIdsArray();
            deviceNames = this.info.getDeviceNameArray();
            if (deviceSize == 1) {
                this.adapter.showRenameDialog(groupId, deviceIds[0], deviceNames[0], this.info.isConnected());
                return;
            }
            this.adapter.showSelectSpeakerDialog(groupId, deviceNames, deviceIds, ConnectionType.BLACK_FIRE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
