/*
 * Maintains DMRDeviceManager's visible renderer list in response to discovery messages. Removal
 * (3) and incremental add (4) edit deviceList in place. Diff update (6) rebuilds the list from
 * rendererDatas into tempDeviceList and swaps it in only when the set changed. Edits are followed
 * by posting code 5 to rendererHandler, which is the PLAYERLIST_UPDATE case of this switch and,
 * like code 0, ends in requestRefresh(0).
 */
package com.htc.wifidisplay.utilities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;
import com.htc.wifidisplay.vo.DMRInfo;

class DMRMessageHandler extends Handler {

    final DMRDeviceManager manager;

    DMRMessageHandler(DMRDeviceManager dmrDeviceManager) {
        this.manager = dmrDeviceManager;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("DMRDeviceManager", String.format("handleMessage() msg= %s", msg.what));
        switch (msg.what) {
            case 0:
                Log.d("DMRDeviceManager", "handleMessage() [REFRESH]");
                this.manager.requestRefresh(0);
                return;
            case 3:
                Log.d("DMRDeviceManager", "handleMessage() [DMR_REMOVE]");
                // The renderer identity arrives in the message Bundle under uniqueID.
                // onDMRDisconnected2 is called only when removePlayerInfo reports that an entry
                // was actually removed.
                String uniqueID = msg.getData().getString("uniqueID");
                if (this.manager.removePlayerInfo(this.manager.deviceList, uniqueID)) {
                    Log.d("DMRDeviceManager", "handleMessage() Remove General wifi Renderer");
                    this.manager.onDMRDisconnected2(uniqueID);
                }
                // The list refresh is posted whether or not anything was removed.
                this.manager.rendererHandler.sendMessage(this.manager.rendererHandler.obtainMessage(5));
                return;
            case 4:
                Log.d("DMRDeviceManager", "handleMessage() [DMR_ADD]");
                // With no deviceList the add message is ignored entirely, and no refresh is
                // posted.
                if (this.manager.deviceList != null) {
                    // When Wi-Fi is off the renderer is not added, but a refresh is still posted.
                    if (!this.manager.isWifiEnabled()) {
                        Log.d("DMRDeviceManager", "[DMR_ADD] wifi is not enabled");
                        this.manager.rendererHandler.sendMessage(this.manager.rendererHandler.obtainMessage(5));
                        Log.d("DMRDeviceManager", "[DMR_ADD] PLAYERLIST_UPDATE");
                        return;
                    }
                    uniqueID = msg.getData().getString("uniqueID");
                    // The IP address is read only for the log line; it is not stored in the new
                    // DMRInfo.
                    long plongAddress = msg.getData().getLong("ipAddress");
                    Log.d("DMRDeviceManager", String.format("[DMR_ADD] uniqueID = %s, ipAddress = %s", LogUtil.protectString(uniqueID), LogUtil.protectObject(Long.valueOf(plongAddress))));
                    String rendererName = msg.getData().getString("rendererName");
                    // Under the DTCP-IP-only setting, renderers without DTCP-IP support are
                    // rejected and no refresh is posted.
                    if (!SelectPlayerConfig.dtcpIpOnly || msg.getData().getBoolean("isbSupportDTCPIP")) {
                        int rendererType = msg.getData().getInt("rendererType");
                        Log.d("DMRDeviceManager", String.format("[DMR_ADD] rendererName = %s, rendererType = %s", LogUtil.protectString(rendererName), Integer.valueOf(rendererType)));
                        DMRInfo newDevice;
                        // Type 1 renderers are never added, yet they still fall through to the
                        // refresh below.
                        if (1 == rendererType) {
                            Log.d("DMRDeviceManager", "[DMR_ADD] not add");
                        } else {
                            int i = 0;
                            // A linear duplicate check runs first. An existing entry whose address
                            // equals uniqueID ends handling with no refresh, so this path adds
                            // each address at most once.
                            while (i < this.manager.deviceList.size()) {
                                if (uniqueID.equals(((DMRInfo) this.manager.deviceList.get(i)).getAddress())) {
                                    Log.d("DMRDeviceManager", String.format("[DMR_ADD] The same general wifi Renderer size: %s, counter: %s", this.manager.deviceList.size(), Integer.valueOf(i)));
                                    return;
                                }
                                i++;
                            }
                            Log.d("DMRDeviceManager", "[DMR_ADD]  add");
                            newDevice = new DMRInfo(rendererName, uniqueID);
                            this.manager.deviceList.add(newDevice);
                        }
                        this.manager.rendererHandler.sendMessage(this.manager.rendererHandler.obtainMessage(5));
                        return;
                    }
                    Log.d("DMRDeviceManager", String.format("[DMR_ADD] %s doesn't support DTCPIP.", LogUtil.protectString(rendererName)));
                    return;
                }
                return;
            case 5:
                Log.d("DMRDeviceManager", "handleMessage() PLAYERLIST_UPDATE");
                this.manager.requestRefresh(0);
                return;
            case 6:
                Log.d("DMRDeviceManager", "handleMessage() DIFF_UPDATE");
                // tempDeviceList is reused scratch space; clearing it first keeps entries from an
                // earlier diff out of this one.
                this.manager.tempDeviceList.clear();
                for (DLNARendererData rendererData : this.manager.rendererDatas) {
                    if (SelectPlayerConfig.dtcpIpOnly && !rendererData.isbSupportDTCPIP()) {
                        Log.d("DMRDeviceManager", String.format("[DIFF_UPDATE] Not support renderer ID: %s", LogUtil.protectString(rendererData.getRendererName())));
                    } else if (1 != rendererData.getThumbIconType()) {
                        DMRInfo device = new DMRInfo(rendererData.getRendererName(), rendererData.getRendererId());
                        if (!this.manager.containsDevice(this.manager.tempDeviceList, device)) {
                            this.manager.tempDeviceList.add(device);
                        }
                    }
                }
                // only replace the visible list and notify when the set of renderers changed
                if (!this.manager.isSameDeviceList(this.manager.deviceList, this.manager.tempDeviceList)) {
                    // Clear followed by addAll replaces the contents while keeping the same
                    // deviceList object.
                    this.manager.deviceList.clear();
                    this.manager.deviceList.addAll(this.manager.tempDeviceList);
                    Log.d("DMRDeviceManager", "[DIFF_UPDATE] Update UI DMR");
                    Log.d("DMRDeviceManager", "[DIFF_UPDATE] PLAYERLIST_UPDATE");
                    this.manager.rendererHandler.sendMessage(this.manager.rendererHandler.obtainMessage(5));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
