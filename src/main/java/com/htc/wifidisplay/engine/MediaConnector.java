/*
 * Keeps a static registry that maps each device-info class to a connector wrapping the driver for
 * that kind. Connect and disconnect requests are routed to the driver chosen by the info object's
 * exact runtime class. A single static currentInfo, shared by all connectors, records the last
 * device passed to connectDevice and serves as the default for disconnectDevice and canSwitchTo.
 * Drivers must be registered with addConnector before connecting, and reset drops both the
 * registry and the current device.
 */
package com.htc.wifidisplay.engine;

import com.htc.wifidisplay.vo.BluetoothInfo;
import com.htc.wifidisplay.vo.DMRInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.HashMap;

public class MediaConnector {
	private static HashMap<Class<? extends WirelessDeviceInfo>,MediaConnector> connectors = new HashMap<Class<? extends WirelessDeviceInfo>,MediaConnector>();
	protected static WirelessDeviceInfo currentInfo = null;
	protected WirelessDeviceDriver driver = null;
    
    private static String LOG_TAG = "MediaConnector";
    /**
     * Set driver to current MediaConnector
     * @param driver
     */
	public void setDriver(WirelessDeviceDriver driver) {
		this.driver = driver;
	}
    /**
     * Set current device info
     * @param deviceInfo
     */
	public static void setCurrentInfo(WirelessDeviceInfo deviceInfo) {
		currentInfo = deviceInfo;
	}
    
    /**
     * Add MediaConnector
     * @param infoClass Class<? extends WirelessDeviceInfo>
     * @param driver WirelessDeviceDriver
     */
	public static void addConnector(Class<? extends WirelessDeviceInfo> infoClass,
			WirelessDeviceDriver driver) {
		// The first registration for a class wins; later calls with another driver are only
		// logged.
		if(!connectors.containsKey(infoClass)) {
		    MediaConnector connector = new MediaConnector();
			connector.setDriver(driver);
			connectors.put(infoClass, connector);
            EngineLog.log(LOG_TAG, "AddConnector..done.." + infoClass);
		}
        else EngineLog.log(LOG_TAG, "Already existed.." + infoClass);
	}
    /**
     * Clear current device info
     */
	public static void clearCurrentInfo() {
		setCurrentInfo((WirelessDeviceInfo) null);
	}
    /**
     * reset MediaConnector
     */
	public static void reset() {
		setCurrentInfo((WirelessDeviceInfo) null);
		connectors.clear();
	}

    /**
     * Connect Device
     * @param info WirelessDeviceInfo
     */
	public static void connectDevice(WirelessDeviceInfo info) {
	    // info must be non-null because its class is read first. Lookup uses the exact runtime
	    // class, so an instance of a subclass of a registered class finds no connector.
	    // currentInfo is updated before the driver is called.
	    MediaConnector connector = connectors.get(info.getClass());
	    if (connector != null && connector.driver != null){ 
           EngineLog.log(LOG_TAG, "connect.." + info);
             currentInfo = info; 
		    connector.driver.connect(info);
	    } else EngineLog.log(LOG_TAG, "Can not connect....");
	}
	/**
	 * Disconnect Device
	 * @param info WirelessDeviceInfo
	 */
	public static void disconnectDevice(WirelessDeviceInfo info) {
		// A null argument falls back to currentInfo. currentInfo stays set after the driver call,
		// so clearCurrentInfo must be used to forget it.
		if (info == null) {
			info = getCurrentInfo();
		}
		if (info != null) {
            MediaConnector connector = connectors.get(info.getClass());
		    if (connector != null && connector.driver != null) 
            { 
                EngineLog.log(LOG_TAG, "disconnect.. " + info);
			    connector.driver.disconnect(info);
		    }
		}
	}

    /**
     * Check whether the current device can be switched to the given device
     * @param device WirelessDeviceInfo
     * @return boolean
     */
	public static boolean canSwitchTo(WirelessDeviceInfo device) {
		// A current DMRInfo and another DMRInfo give false, and a current DMRInfo and an unequal
		// WifiDisplayInfo give true. Switching away from a BluetoothInfo, or with no current
		// device, gives false.
		boolean canSwitch = false;
		WirelessDeviceInfo currentInfo = getCurrentInfo();
		if (currentInfo != null && device != null && !currentInfo.equals(device)
				&& !(currentInfo instanceof BluetoothInfo)) {
			if (!((currentInfo instanceof DMRInfo) && (device instanceof DMRInfo))) {
				canSwitch = true;
			}
		}
        else {
            EngineLog.log(LOG_TAG, "currentInfo.. " + currentInfo);
            EngineLog.log(LOG_TAG, "targetdeviceInfo.. " + device);
        }
		return canSwitch;
	}
    /**
     * Get current deviceInfo
     * @return WirelessDeviceInfo
     */
	public static WirelessDeviceInfo getCurrentInfo() {
		return currentInfo;
	}
}
