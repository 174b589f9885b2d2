// stand-in for HTC's Wi-Fi display platform service; the dongle helper completes it
package com.htc.service;

/**
 * A MediaLink HD dongle as the Wi-Fi display service reports it.
 */
public class DongleInfo {
    private final String name;
    private final int status;
    private final String version;
    private final String inetAddress;
    private final String staBssid;

    public DongleInfo(String name, int status, String version, String inetAddress, String staBssid) {
        this.name = name;
        this.status = status;
        this.version = version;
        this.inetAddress = inetAddress;
        this.staBssid = staBssid;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getInetAddress() {
        return inetAddress;
    }

    public String getStaBssid() {
        return staBssid;
    }

    @Override
    public String toString() {
        return "DongleInfo[" + name + ", " + status + ", " + version + "]";
    }
}
