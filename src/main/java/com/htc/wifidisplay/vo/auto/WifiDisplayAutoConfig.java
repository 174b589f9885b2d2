/*
 * Holds a remembered Wi-Fi display target and rebuilds a WifiDisplayInfo tagged WIFI_DISPLAY from
 * its name and address; it differs from the Miracast config only in that tag and in its own type.
 */
package com.htc.wifidisplay.vo.auto;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WifiDisplayInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

public class WifiDisplayAutoConfig extends WirelessAutoConfig {

    public WifiDisplayAutoConfig(String name, String address) {
        super(ConnectionType.WIFI_DISPLAY, name, address);
    }

    @Override
    public boolean isAutoConnectAfterDriverInitialzed() {
        return WirelessAutoConfig.AutoConnectAfterDriverInitialzed;
    }

    @Override
    public int getScanTimeOut() {
        return 10 * 1000;
    }

    @Override
    public int getDetectInterval() {
        return 1500;
    }

    @Override
    public Object getSpecificObject() {
        return null;
    }

    @Override
    public WirelessDeviceInfo getDeviceInfo() {
        // WIFI_DISPLAY is the only type for which the base equals lets two null addresses match
        // when the names agree.
        return new WifiDisplayInfo.Builder().setNameAndAddress(ConnectionType.WIFI_DISPLAY, getName(), getAddress()).build();
    }

    @Override
    public ConnectionType getServiceReadyType() {
        return ConnectionType.WIFI_DISPLAY;
    }

   
}
