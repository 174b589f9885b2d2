/*
 * Base type for every device entry: it stores the connection type, the connected and configured
 * flags and a WirelessDeviceDriver class reference, while subclasses supply the name and address.
 * toString and equals are built on those two abstract accessors, so each subclass's accessor logic
 * decides how its entries print and match.
 */
package com.htc.wifidisplay.vo;

import com.htc.wifidisplay.engine.WirelessDeviceDriver;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.LogUtil;

public abstract class WirelessDeviceInfo {
	/**
	 * Only the protected no-argument constructor leaves this MY_PHONE default in place; the public
	 * constructor overwrites it.
	 */
	private ConnectionType mViewType = ConnectionType.MY_PHONE;
	private boolean isConnected   = false;
	private boolean isConfigured  = false;
	/**
	 * Defaults to the base WirelessDeviceDriver class until setDriverType stores a subclass.
	 */
	private Class<? extends WirelessDeviceDriver> classType = WirelessDeviceDriver.class;

	protected WirelessDeviceInfo() {
		// avoid direct instantiated.
	}

	public WirelessDeviceInfo(ConnectionType type) {
		mViewType = type;

	}

	public ConnectionType getType() {
		return mViewType;
	}

	@Override
	public String toString() {
		return "[" + getType() + "]" + "[" + getDeviceName() + "]" + "[" 
					+ LogUtil.protectString(getAddress()) + "]";
	}

	abstract public String getAddress();

	abstract public String getDeviceName();

	public void setConnected(boolean isConnect) {
		this.isConnected    = isConnect;
	}

	public void setConfigured(boolean isConfig) {
		this.isConfigured   = isConfig;
	}

	public boolean isConnected() {
		return this.isConnected;
	}

	public boolean isConfigured() {
		return this.isConfigured;
	}

	@Override
	public boolean equals(Object data) {
		boolean result = false;
		if (data != null && (data instanceof WirelessDeviceInfo)) {
			WirelessDeviceInfo info = (WirelessDeviceInfo) data;
			if (info.getType() == this.getType()) {
				if (info.getDeviceName() != null
						&& info.getDeviceName().equals(this.getDeviceName())
						&& this.getType() != ConnectionType.ALL_PLAY) {
					if (ConnectionType.WIFI_DISPLAY != info.getType()) {
						if (info.getAddress() != null
								&& info.getAddress().equals(this.getAddress())) {
							result = true;
						}
					} else {
						// Wi-Fi Display entries may have no address; then the name decides
						String address = info.getAddress();
						String ownAddress = this.getAddress();
						if (address == null && ownAddress == null) {
							String deviceName = info.getDeviceName();
							if (deviceName != null && deviceName.equals(this.getDeviceName())) {
								result = true;
							}
						} else if (address != null && address.equals(ownAddress)) {
							result = true;
						}
					}
				}else if(getType() == ConnectionType.ALL_PLAY){
					// Passes this to the other entry's AllPlayInfo.equals, which returns true only
					// for another AllPlayInfo.
					if(data instanceof  AllPlayInfo)
						result = ((AllPlayInfo)data).equals(this);
				}
			}
		}
		return result;
	}

	public Class<? extends WirelessDeviceDriver> getDriverType() {
		return classType;
	}

	public void setDriverType(Class<? extends WirelessDeviceDriver> type) {
		classType = type;
	}
}
