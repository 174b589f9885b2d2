/*
 * Forwards the engine's service-ready event to the service handler as MSG_ENGINE_INIT, which then
 * decides whether to release the engine. Every other device callback is left empty, so connection,
 * status and list updates are ignored.
 */
package com.htc.wifidisplay.service;

import android.util.Log;

import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;

/**
 * Listening to {@link DeviceEventListener}.
 *
 */
class MultiFingerSwipeListener implements DeviceEventListener {
    /**
     * If {@link MultiFingerSwipeService#handler} receives
     * {@code MSG_ENGINE_INIT} message, it will check
     * {@code MultiFingerSwipeService.engine} and release it if necessary.
     */
    @Override
    public void onServiceReady(ConnectionType connectionType){
        Log.d(TAG, String.format("onServiceReady: %s", connectionType));

        // Removing pending copies first folds bursts of ready callbacks into a single pending
        // check.
        service.handler.removeMessages(MSG_ENGINE_INIT);
        service.handler.sendEmptyMessage(MSG_ENGINE_INIT);
    }


    private static final String TAG = "MultiFingerSwipeService";

    /**
     * Must equal the handler's MSG_ENGINE_INIT value so removeMessages matches the queued
     * messages.
     */
    private static final int MSG_ENGINE_INIT = 0;


    private final MultiFingerSwipeService service;


    MultiFingerSwipeListener(MultiFingerSwipeService service) {
        this.service = service;
    }


    /**
     * Device events need no action in this listener.
     */
    @Override
    public void onDeviceConnecting(WirelessDeviceInfo peerDevice) {
    }

    @Override
    public void onDeviceConnected(WirelessDeviceInfo peerDevice) {
    }

    @Override
    public void onDeviceDisconnected(WirelessDeviceInfo peerDevice) {
    }

    @Override
    public void onDeviceStatusUpdate(DeviceStatus deviceStatus,
            WirelessDeviceInfo dongleInfo) {
    }

    @Override
    public void onDeviceListUpdate(ArrayList<WirelessDeviceInfo> dongleList,
            ConnectionType connectionType) {
    }

}
