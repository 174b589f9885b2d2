/*
 * Holds an AirPlay-type device entry whose name and address are fixed at construction, plus a
 * security flag that can be changed later. The base class supplies type, connection state and
 * equality, and toString prints all four values with the address passed through
 * LogUtil.protectString.
 */
package com.htc.wifidisplay.vo;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.LogUtil;

public class AirplayInfo extends WirelessDeviceInfo {
	private String mName = null;
	private String mAddress = null;
	/**
	 * Stays false until setSecurityOn is called. Because equals is inherited and compares only
	 * type, name and address, two entries that differ only in this flag still match.
	 */
	private boolean isSecurityOn = false;

	public AirplayInfo(String name, String address) {
		super(ConnectionType.AIRPLAY);
		mName = name;
		mAddress = address;
	}

	@Override
	public String getDeviceName() {
		return mName;
	}

	@Override
	public String getAddress() {
		return mAddress;
	}

	public void setSecurityOn(boolean isOn) {
		isSecurityOn = isOn;
	}

	public boolean isSecurityOn() {
		return isSecurityOn;
	}

	@Override
	public String toString() {
		return String.format("[%s][%s][%s], securityOn: %b",
				this.getType(), 
				this.getDeviceName(),
				LogUtil.protectString(this.getAddress()),
				this.isSecurityOn());
	}
}
