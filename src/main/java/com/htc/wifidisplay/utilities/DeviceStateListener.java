/*
 * Callback for display-type state changes, with or without accompanying device info.
 */
package com.htc.wifidisplay.utilities;

import com.htc.wifidisplay.vo.WirelessDeviceInfo;

public interface DeviceStateListener {
	public void onDeviceStateChanged(DisplayType displayType);
	public void onDeviceStateChangedWithInfo(DisplayType displayType, WirelessDeviceInfo info);
}
