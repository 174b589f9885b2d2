/*
 * Holds a remembered Blackfire target whose address string carries a numeric channel rather than a
 * network address. getDeviceInfo parses that channel into a BlackfireInfo, and equals matches on
 * the address alone, against other Blackfire configs or BlackfireInfo objects, instead of using
 * the base class's name-and-address rule.
 */
package com.htc.wifidisplay.vo.auto;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.BlackfireInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

public class BlackfireAutoConfig extends WirelessAutoConfig {

    public BlackfireAutoConfig(String name, String address) {
        super(ConnectionType.BLACK_FIRE, name, address);
    }

    @Override
    public boolean isAutoConnectAfterDriverInitialzed() {
        return WirelessAutoConfig.AutoConnectAfterServiceReady;
    }

    @Override
    public int getScanTimeOut() {
        return 20 * 1000;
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
        // Starts at -1 so that a failed parse falls through to the null result below.
        int channel = -1;
        try {
            channel = Integer.parseInt(getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only positive channels produce an info: "6" gives BlackfireInfo(6), while "0", "-3",
        // "abc" or a null address (which parseInt rejects) give null.
        return channel <= 0 ? null : new BlackfireInfo(channel);
    }

    @Override
    public ConnectionType getServiceReadyType() {
        return ConnectionType.BLACK_FIRE;
    }

    /**
     * The same instance, or a BlackfireAutoConfig or BlackfireInfo with an equal address, matches.
     * Null or any other type returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BlackfireAutoConfig) {
            return ((BlackfireAutoConfig) o).getAddress().equals(getAddress());
        }
        return !(o instanceof BlackfireInfo) ? false : ((WirelessDeviceInfo) o).getAddress().equals(getAddress());
    }

}
