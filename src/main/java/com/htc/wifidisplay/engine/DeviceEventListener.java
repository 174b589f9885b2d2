package com.htc.wifidisplay.engine;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;

/**
 * CallbackDispatcher calls these while it holds its listener list lock, so a slow callback delays
 * the other listeners and the calling thread.
 */
public interface DeviceEventListener {
	/**
	 * (STREAMING)onDeviceConnecting -> onDeviceConnected -> onDeviceDisconnected
	 * when call connect but not yet connected
	 * remote device refuse to accept connection,
	 * connection terminated by remote device
	 * disconnect() -> onDeviceDisconnected
	 */
	 public enum DeviceStatus {
        BT_BONDING, // BT is connecting and pairing to the device
        BT_SCAN_COMPLETE, // finished scanning BT devices
        MEDIALINK_START_CONFIGURING, // begin to configure (connect to AP) for MediaLink connection
        MEDIALINK_PBC_ON, // device detected PBC connection request, the device need to press the button to allow this request
        /**
         * Sent with null info right after initialization.
         */
        ALL_DRIVER_INITIALIZED, // all driver has been initialized.
        BLACK_FIRE_RENAME_DONE,  
        DLNA_ERROR  
    }
	void onDeviceConnecting(WirelessDeviceInfo driver);
	void onDeviceConnected(WirelessDeviceInfo driver);
	void onDeviceDisconnected(WirelessDeviceInfo info);
	void onDeviceListUpdate(ArrayList<WirelessDeviceInfo> deviceList,
			ConnectionType type);
	void onServiceReady(ConnectionType type);
	void onDeviceStatusUpdate(DeviceStatus status,
			WirelessDeviceInfo info);

	
}
