/*
 * Declares the operations every device driver provides: init and deinit, scanning with an optional
 * duration or stop delay, listing available and active devices, status listeners, connect and
 * disconnect, and property set and get through ConfigEvent. MediaConnector calls connect and
 * disconnect through it.
 */
package com.htc.wifidisplay.engine;

import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;

public interface WirelessDeviceDriver {
	public void init();

	public void deinit();

	public ArrayList<WirelessDeviceInfo> getAvailableList();

	public WirelessDeviceInfo getActiveDeviceInfo();

	public void registerStatusUpdateListener(DeviceEventListener listener);

	public void unregisterStatusUpdateListener(DeviceEventListener listener);

	public void connect(WirelessDeviceInfo deviceInfo);

	public void disconnect(WirelessDeviceInfo deviceInfo);

	public void setProperty(WirelessDeviceInfo deviceInfo, ConfigEvent event);

	public ConfigEvent getProperty(WirelessDeviceInfo deviceInfo, ConfigEvent event);

	public void startScan();
	
	public void startScan(int scanDuration);

	public void stopScan();

	public void stopScan(int delayMillis);
}
