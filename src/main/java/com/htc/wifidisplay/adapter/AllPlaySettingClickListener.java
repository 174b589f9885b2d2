/*
 * Handles a tap on an AllPlay group's settings icon. If the AllPlay app is not installed, it asks
 * the adapter to prompt for installation. If the app is installed, a one-device group goes
 * straight to the rename dialog. A larger group gets a speaker picker built from parallel ID and
 * name arrays.
 */
package com.htc.wifidisplay.adapter;

import android.util.Log;
import android.view.View;

import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.utilities.UIUtil;
import com.htc.wifidisplay.vo.AllPlayInfo;

import java.util.List;

class AllPlaySettingClickListener implements View.OnClickListener {
    final FoundDevicesAdapter adapter;
    private AllPlayInfo info;

    AllPlaySettingClickListener(FoundDevicesAdapter adapter, AllPlayInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (UIUtil.isAppInstalled(this.adapter.context.getPackageManager(), "com.htc.allplay")) {
            // A null info or a device count of zero or less stops here after a log, and no dialog
            // is shown.
            if (this.info == null || this.info.getDeviceCount() <= 0) {
                Log.e("FoundDevicesAdapter", "AllPlaySettingOnClickListener info == null or info.getDeviceCount() == 0");
                return;
            }
            // Both arrays share index positions, so entry i of the names always describes entry i
            // of the IDs, which lets the picker map a chosen row back to its device.
            String[] deviceIds = new String[this.info.getDeviceCount()];
            String[] deviceNames = new String[this.info.getDeviceCount()];
            String groupId = this.info.getGroupID();
            List<String> devicesIds = this.info.getDevicesIDs();
            if (devicesIds.size() == 1) {
                String deviceId = (String) devicesIds.get(0);
                this.adapter.showAllPlayRenameDialog(groupId, deviceId, this.info.getDeviceName(deviceId));
                return;
            }
            int i = 0;
            for (String deviceId2 : devicesIds) {
                deviceIds[i] = deviceId2;
                deviceNames[i] = this.info.getDeviceName(deviceIds[i]);
                i++;
            }
            this.adapter.showSelectSpeakerDialog(groupId, deviceNames, deviceIds, DisplayType.ALL_PLAY);
            return;
        }
        this.adapter.promptInstallAllPlay();
    }
}
