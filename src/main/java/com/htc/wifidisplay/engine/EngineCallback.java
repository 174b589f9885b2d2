package com.htc.wifidisplay.engine;

import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;

/**
 * MediaOutput event listener.
 */
public interface EngineCallback {

    /**
     * Notify that devices are found.
     *
     * @param devicelist
     *            The discovered devices.
     * @param displayType
     *            The scanned display type.
     */
    public void onDevicesScanned(ArrayList<WirelessDeviceInfo> devicelist, DisplayType displayType);

    /**
     * Notify that a device is connecting.
     *
     * @param info
     *            device info
     */
    public void onDeviceConnecting(WirelessDeviceInfo info);

    /**
     * Notify that your current device is already in connected state.
     *
     * @param info
     *            device info
     */
    public void onDeviceConnected(WirelessDeviceInfo info);

    /**
     * Notify that your current device is already in disconnected state.
     *
     * @param info
     *            device info
     */
    public void onDeviceDisconnected(WirelessDeviceInfo info);

    /**
     * Event callback to notify that the driver is ready in the engine.
     *
     * @param driverInfo
     *            driver information
     */
    public void onServiceReady(DisplayType driverInfo);

    /**
     * Events specific to the the interface are notified.
     *
     * @param event
     *            type
     * @param deviceInfo
     *            device
     */
    public void onDeviceSpecificStatus(EngineEvent event,
            WirelessDeviceInfo deviceInfo);
}
