/*
 * Delivers a completed device Wi-Fi scan to the remote callback, passing the list of IScanInfo
 * entries and errorEvent; a RemoteException is printed only.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;

import java.util.List;

public class ScanInfosCallback extends EventCallback{
    List<IScanInfo> scanInfoList;
    int errorEvent;

    @Override
    public void broadcast() {
        try {
            callback.onScanDeviceWifiListCompleted(scanInfoList, errorEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
