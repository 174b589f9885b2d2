/*
 * Plain mutable holder for a dongle's version string and IP address.
 */
package com.htc.wifidisplay.activities.releasenote;

public class DongleInfo {
	public String version;
	public String ipAddress;

	public DongleInfo() {}
}
