/*
 * Receives engine callbacks for the share-link service, logs connection events and turns two of
 * them into client notifications. Code 5 goes out when the device held in the service's
 * connectedDevice disconnects, and code 3 when a display service becomes ready and the service
 * also reports its engine ready. Scan results and device-specific events are ignored.
 */
package com.htc.wifidisplay.customization;

import android.util.Log;

import com.htc.wifidisplay.engine.EngineCallback;
import com.htc.wifidisplay.engine.EngineEvent;
import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;

final class ShareLinkEngineListener implements EngineCallback {
    private static final String LOG_TAG = "KDDIShareLinkService";

    /**
     * Shared with the owning service; the callbacks read and clear its connectedDevice field and
     * call its notifyClient.
     */
    final KDDIShareLinkService service;

    ShareLinkEngineListener(KDDIShareLinkService service) {
        this.service = service;
    }

    @Override
    public void onDeviceConnecting(WirelessDeviceInfo info) {
        Log.d(LOG_TAG, String.format("onDeviceConnecting: %s", info));
    }

    @Override
    public void onDeviceConnected(WirelessDeviceInfo info) {
        Log.d(LOG_TAG, String.format("onDeviceConnected: %s", info));
    }

    @Override
    public void onDeviceDisconnected(WirelessDeviceInfo info) {
        Log.d(LOG_TAG, String.format("onDeviceDisconnected: %s, target: %s", info, service.connectedDevice));
        // Only the device recorded by the last disconnectDevice() lookup sends code 5. Clearing it
        // afterwards keeps a repeated callback from notifying twice.
        if (service.connectedDevice != null && service.connectedDevice.equals(info)) {
            service.notifyClient(5);
            service.connectedDevice = null;
        }
    }

    @Override
    public void onDevicesScanned(ArrayList<WirelessDeviceInfo> arrayList, DisplayType displayType) {
    }

    @Override
    public void onServiceReady(DisplayType displayType) {
        Log.d(LOG_TAG, String.format("onServiceReady: %s", displayType));
        // A ready callback alone is not enough: code 3 goes out only when the service's own
        // isEngineReady check also passes.
        if (service.isEngineReady()) {
            service.notifyClient(3);
        }
    }

    @Override
    public void onDeviceSpecificStatus(EngineEvent engineEvent, WirelessDeviceInfo info) {
    }
}
