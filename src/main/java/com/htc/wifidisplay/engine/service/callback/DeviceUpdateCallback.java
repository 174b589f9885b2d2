/*
 * Sends every known zone to the remote callback in one list: broadcast fetches configured and
 * unconfigured zones from the inherited manager, logs both sizes and forwards them.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;
import android.util.Log;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

public class DeviceUpdateCallback extends EventCallback {
    private final String LOG_TAG = "DeviceUpdateCallback";

    @Override
    public void broadcast() {
        List<IZone> configList = manager.getConfiguredZoneList();
        Log.d(LOG_TAG, "configList size = " + configList.size());
        List<IZone> unconfigList = manager.getUnconfiguredZoneList();
        Log.d(LOG_TAG, "unconfigList size = " + unconfigList.size());
        // Appends into the configured list itself, so configured zones come first.
        configList.addAll(unconfigList);

        try {
            callback.onDevicesUpdate(configList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
