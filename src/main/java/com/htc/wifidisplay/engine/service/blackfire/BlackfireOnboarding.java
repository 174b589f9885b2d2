/*
 * Holds the data for one onboarding as plain mutable fields: the target device callback, player
 * ID, network SSID and password, device name, device UID, group, a new label and a configured
 * flag. Callers fill it through one of three constructors or the setters and read it back through
 * the getters, and no method checks its input.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import com.htc.wifidisplay.engine.service.blackfire.callback.IDevice;

public class BlackfireOnboarding {

	private static final String TAG = "BlackfireOnboarding";
	private IDevice mDevice;
    private String mStrPlayerID;
    private String mStrSSID;
    private String mStrPassword;
    private String mStrDeviceName;
    private boolean mCongigure;
    private long targetUID; ///device UID
    private int group;
    private String newLabel;

    /**
     * Leaves the device and label null, and the UID, group and configured flag at their defaults
     * of zero and false, until they are set.
     */
    public BlackfireOnboarding(String playerId, String ssid, String password,
            String deviceName) {
        mStrPlayerID = playerId;
        mStrSSID = ssid;
        mStrPassword = password;
        mStrDeviceName = deviceName;
    }

    public BlackfireOnboarding() {
    }

    public BlackfireOnboarding(IDevice device) {
        mDevice = device;
    }

    /**
     * Returns the values to empty strings, zero and false so the object can be reused. The device
     * and label are not touched, so they keep their values after a reset.
     */
    public void reset() {
        mStrPlayerID = "";
        mStrSSID = "";
        mStrPassword = "";
        mStrDeviceName = "";
        targetUID = 0;
        mCongigure = false;
        group = 0;
    }

    public void setDevice(IDevice device) {
        mDevice = device;
    }

    public IDevice getDevice() {
        return mDevice;
    }

    public void setPlayerID(String playerid) {
        mStrPlayerID = playerid;
    }

    public String getPlayerID() {
        return mStrPlayerID;
    }

    public void setLabel(String label){
        newLabel = label;
    }

    public String getLabel(){
        return newLabel;
    }

    public String getSSID() {
        return mStrSSID;
    }

    public void setSSID(String ssid) {
        mStrSSID = ssid;
    }

    public String getPassword() {
        return mStrPassword;
    }

    public void setPassword(String password) {
        mStrPassword = password;
    }

    public String getDeviceName() {
        return mStrDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mStrDeviceName = deviceName;
    }

    public void setUID(long uid){
        targetUID = uid;
    }

    public long getUID(){
        return targetUID;
    }

    public void setConfigured(boolean config) {
        mCongigure = config;
    }

    public boolean isConfigured() {
        return mCongigure;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getGroup() {
        return group;
    }
}
