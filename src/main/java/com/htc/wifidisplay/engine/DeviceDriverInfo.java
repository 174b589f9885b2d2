/*
 * Describes one scan driver entry: the simple names of the driver and device-info classes, scan
 * delay, duration and loop flag, plus mutable flags for enabled, permission, scan type, group and
 * display. Full class names are formed by prefixing fixed package names. Equality uses only the
 * driver type, the name given at construction and the device-info name, so renaming an entry with
 * setName keeps it equal to its original.
 */
package com.htc.wifidisplay.engine;

import java.util.ArrayList;

public class DeviceDriverInfo {
	// 1.DriverType
	// 2.Device Info
	// 3. Scan delay time
	// 4. Time limit
	// 5. Loop Scan Infinite time/single time

	private final String driverPackage = "com.htc.wifidisplay.engine.driver";
	/**
	 * This is the prefix for getVoClassName; driverPackage plays the same role for
	 * getDriverClassName.
	 */
	private final String voPackage = "com.htc.wifidisplay.vo";

	private String driverType;
	private String deviceInfo;
	private int delay = 0;
	private int duration = 0;
	private boolean loop = false;
	private String name;
	private boolean enabled = true;
	private boolean hasPermission = true;
	private int scanType = 0;
	private int groupId = 0;
	private boolean display = true;
	/**
	 * Keeps a copy of the constructor name that setName never changes; equals compares this rather
	 * than name.
	 */
	private String initialName;

	public DeviceDriverInfo(String name, String driverClass, String voClass, int delay,
			int duration, boolean loop) {
		this.name = name;
		this.driverType = driverClass;
		this.deviceInfo = voClass;
		this.delay = delay;
		this.duration = duration;
		this.loop = loop;
		this.initialName = name; 
	}

	@Override
	public String toString() {
		return " Name: " + this.name + ", DriverType: " + this.driverType
				+ ", DeviceInfo: " + this.deviceInfo + ", Scan Delay: "
				+ this.delay + ", Scan Duration :" + this.duration
				+ ", IsLoop: " + this.loop + ", hasPermission: "
				+ this.hasPermission + ", IsEnable: " + this.enabled
				+ ", scanType: " + this.scanType + ", GroupID: " + this.groupId
				+ ", isDisplay: " + this.display;
	}

	@Override
	public boolean equals(Object o) {
		// A null driver type, initial name or device info on the argument throws inside the try,
		// which prints the trace and yields false instead of propagating.
		if (o != null && o instanceof DeviceDriverInfo) {
			try {
				DeviceDriverInfo info = (DeviceDriverInfo) o;
				if (info.getDriverType().equals(this.getDriverType())
						&& info.getInitialName().equals(this.getInitialName())
						&& info.getDeviceInfo().equals(this.getDeviceInfo()))
					return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/****************** Static functions ********************/
	public static ArrayList<DeviceDriverInfo> getAllDrivers() {
		// The configured entries come from the DevicePolicy singleton.
		DevicePolicy devicePolicy = DevicePolicy.getInstance();
		return devicePolicy.getPolicies();
	}

	/****************** Getters and setters ********************/
	public String getDriverClassName() {
		// For a driverType of "X", this returns "com.htc.wifidisplay.engine.driver.X".
		return driverPackage + "." + driverType;
	}

	public String getVoClassName() {
		return voPackage + "." + deviceInfo;
	}

	public String getDriverType() {
		return driverType;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public int getDelay() {
		return delay;
	}

	public int getDuration() {
		return duration;
	}

	public boolean isLoop() {
		return loop;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setHasPermission(boolean hasPermission) {
		this.hasPermission = hasPermission;
	}

	public boolean hasPermission() {
		return hasPermission;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	public int getScanType() {
		return scanType;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}
	
	public void setDisplay(boolean isDisplay) {
		this.display = isDisplay;
	}
	
	public boolean isDisplay() {
		return display;
	}
	
	/**
	 * Returns the name passed to the constructor, even after setName has changed name.
	 */
	public String getInitialName() {
		return initialName;
	}
}
