/*
 * Holds a remembered DMR target for automatic connection and turns its stored name and address
 * back into a DMRInfo.
 */
package com.htc.wifidisplay.vo.auto;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.DMRInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

public class DMRAutoConfig extends WirelessAutoConfig {

    public DMRAutoConfig(String name, String address) {
        super(ConnectionType.DMR, name, address);
    }

    @Override
    public boolean isAutoConnectAfterDriverInitialzed() {
        // False: DMR waits for service readiness rather than driver initialization.
        return AutoConnectAfterServiceReady;
    }

    @Override
    public int getScanTimeOut() {
        return 6 * 1000;
    }

    @Override
    public int getDetectInterval() {
        // A third of the 1500 that every other config in this package returns.
        return 500;
    }

    @Override
    public Object getSpecificObject() {
        return null;
    }

    @Override
    public WirelessDeviceInfo getDeviceInfo() {
        return new DMRInfo(getName(), getAddress());
    }

    @Override
    public ConnectionType getServiceReadyType() {
        return ConnectionType.DMR;
    }


}
