/*
 * Holds one group's display texts plus parallel per-device arrays of names, access points and
 * membership flags, read and updated by position. The arrays are stored by reference, so
 * setChecked also changes the caller's boolean array.
 */
package com.htc.wifidisplay.vo;

public class AllPlayGroupSettingData {
	private String groupID = null;
	private String primaryText = null;
	private String secondaryText = null;
	private String[] deviceNames = null;
	private String[] connectionAPs = null;
	private boolean[] beloneToGroup = null;

	public AllPlayGroupSettingData(String groupID, String primaryText,
			String secondaryText, String[] deviceNames,
			String[] connectionAPs, boolean[] beloneToGroup) {
		this.groupID = groupID;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.deviceNames = deviceNames;
		this.connectionAPs = connectionAPs;
		this.beloneToGroup = beloneToGroup;
	}

	public String getGroupID() {
		return groupID;
	}

	public String getPrimaryText() {
		return primaryText;
	}

	public String getSecondaryText() {
		return secondaryText;
	}

	public String getDeviceName(int index) {
		// A null array or a position past its end gives null instead of an exception. For example,
		// with two names, index 2 returns null.
		if (deviceNames != null && index < deviceNames.length) {
			return deviceNames[index];
		}
		return null;
	}

	public String getConnectionAP(int index) {
		if (connectionAPs != null && index < connectionAPs.length) {
			return connectionAPs[index];
		}
		return null;
	}

	public boolean isChecked(int index) {
		if (beloneToGroup != null && index < beloneToGroup.length) {
			return beloneToGroup[index];
		}
		return false;
	}

	public void setChecked(int index, boolean isChecked) {
		// A null flag array or a position past its end is silently ignored.
		if (beloneToGroup != null && index < beloneToGroup.length) {
			beloneToGroup[index] = isChecked;
		}
	}

	public int getDeviceCount() {
		// Counts only deviceNames. If the other arrays are shorter, their getters return null or
		// false for the extra positions.
		return deviceNames != null ? deviceNames.length : 0;
	}

}
