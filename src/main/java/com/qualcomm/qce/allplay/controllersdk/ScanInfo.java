/*
 * Holds a network's SSID, authentication type and hidden flag, and maps a capability string to an
 * AuthType.
 */
package com.qualcomm.qce.allplay.controllersdk;

public class ScanInfo {

	public String SSID = null;
	public AuthType authType = AuthType.ANY;
	public boolean isHiddenNetwork = false;

	public ScanInfo() {
	}

	public ScanInfo(String ssid, AuthType authType) {
		SSID = ssid;
		this.authType = authType;
	}

	public ScanInfo(String ssid, AuthType authType, boolean isHiddenNetwork) {
		SSID = ssid;
		this.authType = authType;
		this.isHiddenNetwork = isHiddenNetwork;
	}

	/**
	 * Matches by substring, so "WPA2" is tested before "WPA", which it contains, and TKIP before
	 * CCMP: "WPA2-PSK-TKIP+CCMP" gives WPA2_TKIP. A string with no WPA or WEP gives OPEN; WPS and
	 * ANY are never returned. Null capabilities throws.
	 */
	static AuthType capabilitiesToAuthType(String capabilities) {
		AuthType authType;
		if (capabilities.contains("WPA2")) {
			if (capabilities.contains("TKIP")) {
				authType = AuthType.WPA2_TKIP;
			}
			else if (capabilities.contains("CCMP")) {
				authType = AuthType.WPA2_CCMP;
			}
			else {
				authType = AuthType.WPA2_AUTO;
			}
		}
		else if (capabilities.contains("WPA")) {
			if (capabilities.contains("TKIP")) {
				authType = AuthType.WPA_TKIP;
			}
			else if (capabilities.contains("CCMP")) {
				authType = AuthType.WPA_CCMP;
			}
			else {
				authType = AuthType.WPA_AUTO;
			}
		}
		else if (capabilities.contains("WEP")) {
			authType = AuthType.WEP;
		}
		else {
			authType = AuthType.OPEN;
		}
		return authType;
	}

	public enum AuthType {

		WPA2_AUTO(-3),
		WPA_AUTO(-2),
		ANY(-1),
		OPEN(0),
		WEP(1),
		WPA_TKIP(2),
		WPA_CCMP(3),
		WPA2_TKIP(4),
		WPA2_CCMP(5),
		WPS(6);

		public final int authTypeValue;


		AuthType(int value) {
			this.authTypeValue = value;
		}
	}
}
