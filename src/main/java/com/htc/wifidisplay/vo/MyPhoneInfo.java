/*
 * Represents the phone itself in the device lists, with an empty address and a localized name
 * loaded from resources.
 */
package com.htc.wifidisplay.vo;

import android.content.Context;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.ConnectionType;

public class MyPhoneInfo extends WirelessDeviceInfo {
	/**
	 * Static, so every construction overwrites it for all instances. Until the first construction,
	 * getDeviceName returns the "My Phone" default.
	 */
	private static String NAME = "My Phone";

	public MyPhoneInfo(Context context) {
		super(ConnectionType.MY_PHONE);
		NAME = context.getString(R.string.list_item_my_phone);
	}

	@Override
	public String getAddress() {
		return "";
	}

	@Override
	public String getDeviceName() {
		return NAME;
	}

	@Override
	public String toString() {
		return "[" + getDeviceName() + "]";
	}
}
