/*
 * Implements the IPC interface clients use to scan, connect, edit and delete zones, rename devices
 * and onboard speakers for the shared BlackfireService. Most calls only validate their arguments
 * and queue a message on service.mHandler, so the work happens later on that handler's looper, in
 * queue order. Before anything is queued or destroyed, zone edits and deletes check the zone and
 * the number of devices leaving it against getCanRandomGroupIdSize. Onboarding work is skipped
 * unless service.ONBOARDING_FEATURE is set.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackFireInfo;
import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireEventCallback;
import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder$Stub;
import com.htc.wifidisplay.engine.service.blackfire.callback.IDevice;

import java.util.ArrayList;
import java.util.List;

class BlackfireService$ServiceBinder extends IBlackfireServiceBinder$Stub {

    private static final String TAG = "BlackfireService";

    /**
     * These codes must match the values NonUiHandler switches on.
     */
    private static final int EVENT_START_SCAN = 2;
    private static final int EVENT_STOP_SCAN = 3;
    private static final int EVENT_CONNECTING = 7;
    private static final int EVENT_DISCONNECTING = 9;
    private static final int EVENT_CONNECT_TIMEOUT = 13;
    private static final int EVENT_EDIT_ZONE = 15;
    private static final int EVENT_DEL_ZONE_DONE = 18;
    private static final int EVENT_RENAME_RECONNECT = 19;
    private static final int EVENT_RENAME_DONE = 20;
    private static final int EVENT_WIFI_AP_FREQUENCY_NOT_SUPPORT = 37;

    final BlackfireService service;

    BlackfireService$ServiceBinder(BlackfireService service) {
        this.service = service;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#registerCallback(
     * com.htc.wifidisplay.engine.service.blackfire.callback. IBlackfireEventCallback)
     */
    @Override
    public void registerCallback(IBlackfireEventCallback callback) {
        BlackfireLog.d(TAG, "[ServiceBinder] registerCallback.......");
        // The callback list is shared with the service, so both adds and removes hold its lock.
        synchronized (service.mEventCallbackList) {
            service.mEventCallbackList.add(callback);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#unregisterCallback
     * (com .htc.wifidisplay.engine.service.blackfire.callback.IBlackfireEventCallback)
     */
    @Override
    public void unregisterCallback(IBlackfireEventCallback callback) {
        BlackfireLog.d(TAG, "[ServiceBinder] unregisterCallback...");
        synchronized (service.mEventCallbackList) {
            service.mEventCallbackList.remove(callback);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#startScan()
     */
    @Override
    public void startScan() {
        BlackfireLog.d(TAG, "[ServiceBinder] start scan");
        // The scan runs later on the handler; onboarding scanning, when enabled, starts right away
        // on the calling thread.
        service.mHandler.sendEmptyMessage(EVENT_START_SCAN);

        if (service.ONBOARDING_FEATURE) {
            service.mOnboardingProcess.startScan();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#stopScan()
     */
    @Override
    public void stopScan() {
        BlackfireLog.d(TAG, "[ServiceBinder] stopScan");

        service.mHandler.sendEmptyMessage(EVENT_STOP_SCAN);

        if (service.ONBOARDING_FEATURE) {
            service.mOnboardingProcess.stopScan();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#getAvailableList()
     */
    @Override
    public List<IBlackFireInfo> getAvailableList() {
        BlackfireLog.d(TAG, "[ServiceBinder] getAvailableList() ");
        // getBlackFireInfoList must return an ArrayList for this cast. clone gives the caller a
        // new list holding the same info objects, so later adds or removes in the service list do
        // not reach it.
        ArrayList<IBlackFireInfo> list = (ArrayList<IBlackFireInfo>) service.getBlackFireInfoList();
        return (List<IBlackFireInfo>) list.clone();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#connect(int)
     */
    @Override
    public boolean connect(int groupId) {
        BlackfireLog.d(TAG, "[ServiceBinder] connect " + groupId);
        boolean bIsValidGroupId = false;

        // An unknown group id returns false and queues nothing.
        if (null != BlackfireUtils.findBlackFirebyGroupNumber(service.getBlackFireInfoList(), groupId)) {
            bIsValidGroupId = true;
            // Play-ended events are ignored until play starts; the 30 s timeout ends the attempt
            // if play never does.
            service.mIgnorePlayEnd = true;
            service.mHandler.sendMessage(service.mHandler.obtainMessage(EVENT_CONNECTING, groupId, 0));
            service.mHandler.sendMessageDelayed(service.mHandler.obtainMessage(EVENT_CONNECT_TIMEOUT), 30*1000);
        }
        return bIsValidGroupId;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#disconnect(int)
     */
    @Override
    public void disconnect(int groupId) {
        BlackfireLog.d(TAG, "[ServiceBinder] disconnect " + groupId);
        // Pending connect and timeout messages are dropped first, so a queued connect cannot run
        // after this disconnect and the timeout cannot fire.
        service.mHandler.removeMessages(EVENT_CONNECTING);
        service.mHandler.removeMessages(EVENT_CONNECT_TIMEOUT);
        service.mHandler.sendMessage(service.mHandler.obtainMessage(EVENT_DISCONNECTING, groupId, 0));

    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#setModifiedDeviceInfo
     * ( com.htc.wifidisplay.engine.service.blackfire.callback.IDevice)
     */
    @Override
    public void setModifiedDeviceInfo(IDevice info) {
        BlackfireLog.d(TAG, "[ServiceBinder] setModifiedDeviceInfo ");
        // The device is changed at once on the calling thread, and the rename-done notice follows
        // 1000 ms later.
        service.modifyDeviceInfo(info);
        service.mHandler.sendMessageDelayed(service.mHandler.obtainMessage(EVENT_RENAME_DONE), 1000);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#getActiveDevice()
     */
    @Override
    public IBlackFireInfo getActiveDevice() {
        return service.getActivedBlackFiredInfo();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#editZone(java.lang
     * .String, java.util.List)
     */
    @Override
    public boolean editZone(String zoneId, List<String> deviceList) {
        BlackfireLog.d(TAG, "[ServiceBinder] editZone  groupId = " + zoneId);

        int nZoneId = 0;
        try {
            // A non-numeric id fails to parse and returns false before any state is read.
            nZoneId = Integer.valueOf(zoneId);
            BlackfireLog.d(TAG, "[ServiceBinder] editZone  zoneId = " + nZoneId);
        } catch (NumberFormatException e) {
            BlackfireLog.w(TAG, "[ServiceBinder] editZone(): the deviceId can't convert to int ==> " + e.getMessage());
            return false;
        }

        // copy the caller's device id list
        List<String> newCpyDeviceIdList = new ArrayList<String>();
        // A null list gives an empty copy. The copy travels in the message, so changes the caller
        // makes after returning cannot affect the queued edit.
        if (null != deviceList) {
            for (String tmp : deviceList) {
                newCpyDeviceIdList.add(new String(tmp));
            }
        }

        int nRemoveSize = 0;
        synchronized (service.mBlackFireList) {
            IBlackFireInfo target = BlackfireUtils.findBlackFirebyGroupNumber(service.mBlackFireList, nZoneId);
            if (null == target) {
                BlackfireLog.d(TAG, "[ServiceBinder] editZone() >> this can't find any group from current list!!");
                return false;
            } else {
                BlackfireLog.d(TAG, "[ServiceBinder] editZone() >>   target.devicelist.size() " + target.devicelist.size());

                List<IDevice> removeList = new ArrayList<IDevice>();
                // Counts the zone members whose uniqueID is missing from the caller's list; these
                // are the devices the edit removes.
                int nSize = target.devicelist.size();
                for (int index = 0; index < nSize; ++index) {
                    IDevice deviceTmp = target.devicelist.get(index);
                    BlackfireLog.d(TAG, "[ServiceBinder] editZone() >>  process index:" + index);
                    if (!service.isFoundDeviceInfoWithUserList(deviceTmp.uniqueID, deviceList)) {
                        removeList.add(deviceTmp);
                    }
                }
                nRemoveSize = removeList.size();
            }
        }
        // The edit is rejected when more devices leave than getCanRandomGroupIdSize reports. For
        // example, editing a zone of 3 devices to keep 1 removes 2, which fails if the size is 1.
        int nCanRandomGroupSize = service.getCanRandomGroupIdSize(service.mBlackFireList);
        if (nRemoveSize > nCanRandomGroupSize) {
            BlackfireLog.d(TAG, "[ServiceBinder] editZone  removeSize = " + nRemoveSize + " >  nCanRandomGroupSize ="
                    + nCanRandomGroupSize);
            return false;
        }
        boolean bDelayRemove = service.needDelayRemove(nZoneId, newCpyDeviceIdList);

        BlackfireLog.d(TAG, "[ServiceBinder] editZone  delay remove " + ((bDelayRemove) ? 1 : 0));
        // arg1 is the zone id, arg2 is 1 for a delayed remove, and obj is the copied list;
        // returning true only means the edit was queued.
        service.mHandler.sendMessage(service.mHandler.obtainMessage(EVENT_EDIT_ZONE, nZoneId, (bDelayRemove) ? 1 : 0,
                newCpyDeviceIdList));
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#deleteZone(java.lang
     * .String)
     */
    @Override
    public boolean deleteZone(String zoneId) {
        BlackfireLog.d(TAG, "[ServiceBinder] deleteZone  groupId = " + zoneId);

        int nGroupId = 0;
        try {
            nGroupId = Integer.valueOf(zoneId);
            BlackfireLog.d(TAG, "[ServiceBinder] deleteZone  groupId = " + nGroupId);
        } catch (NumberFormatException e) {
            BlackfireLog.w(TAG, "[ServiceBinder] deleteZone(): the zoneId can't convert to int ==> " + e.getMessage());
            return false;
        }

        int nDestroySize = 0;
        synchronized (service.mBlackFireList) {
            IBlackFireInfo target = BlackfireUtils.findBlackFirebyGroupNumber(service.mBlackFireList, nGroupId);
            if (null == target) {
                return false;
            }
            // Every device in the zone is counted against the same limit editZone applies.
            nDestroySize = target.devicelist.size();
            int nCanRandomGroupSize = service.getCanRandomGroupIdSize(service.mBlackFireList);

            BlackfireLog.d(TAG, "[ServiceBinder] deleteZone  nDestroySize = " + nDestroySize);

            if (nDestroySize > nCanRandomGroupSize) {
                BlackfireLog.d(TAG, "[ServiceBinder] deleteZone  nDestroySize = " + nDestroySize + " >  nCanRandomGroupSize ="
                        + nCanRandomGroupSize);
                return false;
            }
        }

        // The group is destroyed now on the calling thread, and the done callback is queued 1000
        // ms later.
        service.destroyBlackFireInofGroupByGroupId(nGroupId);
        service.mHandler.sendEmptyMessageDelayed(EVENT_DEL_ZONE_DONE, 1000);
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#setZoneName(java.lang
     * .String, java.lang.String)
     */
    @Override
    public boolean setZoneName(String zoneId, String zoneName) {
        BlackfireLog.d(TAG, "[ServiceBinder] setZoneName  groupId = " + zoneId + " zoneName = " + zoneName);
        int nGroupId = 0;
        try {
            nGroupId = Integer.valueOf(zoneId);
            BlackfireLog.d(TAG, "[ServiceBinder] setZoneName  groupId = " + nGroupId);
        } catch (NumberFormatException e) {
            BlackfireLog.w(TAG, "[ServiceBinder] setZoneName(): the deviceId can't convert to int ==> " + e.getMessage());
            return false;
        }

        // Returns the result of setGroupNameByGroupId unchanged.
        return service.setGroupNameByGroupId(nGroupId, zoneName);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#getIsLibReady()
     */
    @Override
    public boolean getIsLibReady() {
        return service.isInitBlackFireLib();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#
     * setModifiedDeviceInfoReconnect(com.htc.wifidisplay.engine.service.blackfire.callback.IDevice)
     */
    @Override
    public void setModifiedDeviceInfoReconnect(IDevice info) {
        // An mActiveGroup of 0 takes the plain rename path. Otherwise zoneReconnect is set, and
        // the rename and reconnect both run on the handler.
        if (service.mActiveGroup != 0) {
            service.zoneReconnect = true;
            service.mHandler.sendMessage(service.mHandler.obtainMessage(EVENT_RENAME_RECONNECT, 0, 0, info));
            BlackfireLog.d(TAG, "[ServiceBinder] setModifiedDeviceInfoReconnect Rename and reconnect");
        } else {
            setModifiedDeviceInfo(info);
            BlackfireLog.d(TAG, "[ServiceBinder] setModifiedDeviceInfoReconnect Rename and not need to reconnect");
        }

    }

    @Override
    /*
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#connectToWifiAp(
     * java.lang.String,java.lang.String,java.lang.String,java.lang.String)
     */
    public void connectToWifiAp(String wifiApSsid, String newSpeakerName, String upnpFriendlyName, String iconFilePath) {
        BlackfireLog.d(TAG, "[ServiceBinder] configureSpeaker: " + wifiApSsid + ", with name: " + newSpeakerName
                        + ", device ID: " + iconFilePath);
        if (service.ONBOARDING_FEATURE) {
            boolean bIs5GWiFi = service.mOnboardingProcess.isUsing5GigaHzWiFi();
            BlackfireLog.d(TAG, "[ServiceBinder] connectToWifiAp bIs5GWiFi = " + bIs5GWiFi);

            // On 5 GHz Wi-Fi, no connect is attempted and the frequency error event is queued
            // instead.
            if (true == bIs5GWiFi) {
                service.mHandler.sendEmptyMessage(EVENT_WIFI_AP_FREQUENCY_NOT_SUPPORT);
            } else {
                service.mOnboardingProcess.connectToWifiAp(wifiApSsid, newSpeakerName, upnpFriendlyName, iconFilePath);
            }

        }
    }

    @Override
    /*
     * @see com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder#setPlayerName(java
     * .lang.String, java.lang.String)
     */
    public void setPlayerName(String oldSpeakerName, String newSpeakerName) {
        BlackfireLog.d(TAG, "[ServiceBinder] setPlayerName.. " + newSpeakerName);
        if (service.ONBOARDING_FEATURE) {
            service.mOnboardingProcess.setPlayerName(oldSpeakerName, newSpeakerName);
        }
    }

}
