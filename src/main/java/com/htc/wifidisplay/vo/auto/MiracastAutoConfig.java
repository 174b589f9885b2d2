/*
 * Holds a remembered Miracast target, rebuilding a WifiDisplayInfo tagged MIRACAST from its name
 * and address and flagged to connect once the driver is initialized.
 */
package com.htc.wifidisplay.vo.auto;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WifiDisplayInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

public class MiracastAutoConfig extends WirelessAutoConfig {

    public MiracastAutoConfig(String name, String address) {
        super(ConnectionType.MIRACAST, name, address);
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
        return new WifiDisplayInfo.Builder().setNameAndAddress(ConnectionType.MIRACAST, getName(), getAddress()).build();
    }

    @Override
    public ConnectionType getServiceReadyType() {
        // Returns WIFI_DISPLAY rather than this config's own MIRACAST type, so a caller keyed on
        // service-ready type groups it with WifiDisplayAutoConfig.
        return ConnectionType.WIFI_DISPLAY;
    }

   
}
