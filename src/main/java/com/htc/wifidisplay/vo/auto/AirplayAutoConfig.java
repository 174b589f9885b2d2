/*
 * Holds a remembered AirPlay target for automatic connection, keeping its name and address in the
 * base class and turning them back into an AirplayInfo on request, next to fixed scan timeout and
 * detect interval values.
 */
package com.htc.wifidisplay.vo.auto;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.AirplayInfo;

public class AirplayAutoConfig extends WirelessAutoConfig {

    public AirplayAutoConfig(String name, String address) {
        super(ConnectionType.AIRPLAY, name, address);
    }

    @Override
    public boolean isAutoConnectAfterDriverInitialzed() {
        // Always false, because AutoConnectAfterServiceReady is defined as the negation of the
        // true driver-initialized constant.
        return WirelessAutoConfig.AutoConnectAfterServiceReady;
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
    public AirplayInfo getDeviceInfo() {
        return new AirplayInfo(getName(), getAddress());
    }

    @Override
    public ConnectionType getServiceReadyType() {
        return ConnectionType.AIRPLAY;
    }

   
}
