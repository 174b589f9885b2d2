/*
 * Holds a remembered MediaLink target (type MLHD) for automatic connection and rebuilds a
 * MediaLinkInfo from the stored name and address.
 */
package com.htc.wifidisplay.vo.auto;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.MediaLinkInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

public class MediaLinkAutoConfig extends WirelessAutoConfig {

    public MediaLinkAutoConfig(String name, String address) {
        super(ConnectionType.MLHD, name, address);
    }

    @Override
    public boolean isAutoConnectAfterDriverInitialzed() {
        // True, unlike the AirPlay, AllPlay, Blackfire, Bluetooth and DMR configs, which all
        // return false.
        return WirelessAutoConfig.AutoConnectAfterDriverInitialzed;
    }

    @Override
    public int getScanTimeOut() {
        // 5 * 1000 is the shortest scan timeout among these configs.
        return 5 * 1000;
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
        return new MediaLinkInfo.Builder().setNameAndAddress(getName(), getAddress()).build();
    }

    @Override
    public ConnectionType getServiceReadyType() {
        return ConnectionType.MLHD;
    }

   
}
