/*
 * Plain DMR device entry whose name and address are fixed at construction; type, flags, toString
 * and name-plus-address equality come from the base class.
 */
package com.htc.wifidisplay.vo;

import com.htc.wifidisplay.utilities.ConnectionType;

public class DMRInfo extends WirelessDeviceInfo {
	private String mName = null;
	private String mAddress = null;

	public DMRInfo(String name, String address) {
		super(ConnectionType.DMR);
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
}
