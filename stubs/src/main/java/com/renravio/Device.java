// Stand-in for the speaker SDK's device record (the SDK's Java side is missing): one Blackfire speaker as the SDK
// reports it and as the app writes its settings back (see MediaController). Public fields only, as its callers use it.
package com.renravio;

public class Device {
    public long uniqueID;
    public int protocol;
    public int role;
    public String label = "";
    public int groupNumber;
    public String groupName = "";
    public String ssid = "";
    public String key = "";
    public String deviceInfo = "";
    public int newGroupNumber;
    public boolean updateAvailable;
    public boolean isPartyMode;
    public int nError;
    public int deviceIp;
    public int volumeLevel;
    public int priority;
    public int ownerId;
    public int softwareStatus;

    public Device() {
    }
}
