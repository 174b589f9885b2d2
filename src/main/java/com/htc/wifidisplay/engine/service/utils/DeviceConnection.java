/*
 * Describes one pending connection to an AllPlay device and decides whether a newly reported
 * device is that same device. isTheSameDevice runs four independent comparisons against mDevice
 * and accepts the new device if any one of them matches. Each comparison returns false when either
 * device is null, so a connection whose mDevice is unset never matches. The public fields are
 * state that callers read and write; the constructor only clears the flags and sets the state to
 * CONNECTING.
 */
package com.htc.wifidisplay.engine.service.utils;

import android.util.Log;

import com.qualcomm.qce.allplay.controllersdk.ConnectionState;
import com.qualcomm.qce.allplay.controllersdk.Device;
import com.qualcomm.qce.allplay.controllersdk.ScanInfo;

// Tracks the state of a connection attempt to an AllPlay device
public class DeviceConnection {
	public Device mDevice;
	public String deviceName;
	public long startConnectingTime;
	public ScanInfo scanInfo;
	public String pwd;
	public ConnectionState state;
	public boolean isCallbacked;
	public boolean isAlreadyConnected;
	public boolean isCanceled;
	public boolean isOnboarded;
	private static String LOG_TAG = "DeviceConnection";
	
	public DeviceConnection() {
		isCallbacked = false;
		isAlreadyConnected = false;
		isCanceled = false;
		isOnboarded = false;
		state = ConnectionState.CONNECTING;
	}
	
	// Check if this is the same device as the newDevice
	public boolean isTheSameDevice(final Device newDevice) {
		// Every check runs even after an earlier one matched, because |= does not short-circuit.
		boolean isTheSame = false;
		isTheSame |= compareWifiMacAddress(mDevice, newDevice);
		isTheSame |= compareEthernetMacAddress(mDevice, newDevice);
		isTheSame |= compareUnconfiguredDevices(mDevice, newDevice);
		isTheSame |= compareWifiMacAndName(mDevice, newDevice);
		return isTheSame;
	}
	
	public boolean compareWifiMacAndName(final Device connectingDevice, final Device newDevice) {
		boolean isTheSame = false;
		
		// Compares a name starting with "AllPlay", whose characters 8 to 13 hold part of the
		// mac address, with the Wi-Fi mac address of the new device
		if (connectingDevice != null && newDevice != null) {
			final String connectingDeviceName = connectingDevice.getDisplayName();
			
			if (connectingDeviceName != null &&
				!AllPlayUtils.isStringEmpty(connectingDeviceName)) {
				
				if (connectingDeviceName.startsWith("AllPlay") &&
					connectingDeviceName.length() > 15) {
					// For the 17-character name "AllPlay-12ab34-xy" this takes "12ab34", which
					// becomes "12:ab:34" below. Because the length must exceed 15, names of 14 or
					// 15 characters are rejected even though they would still reach index 13.
					final String macAddress = connectingDeviceName.substring(8, 14);
					
					if (macAddress != null &&
						!AllPlayUtils.isStringEmpty(macAddress)) {
						final char[] mac = macAddress.toCharArray();
						
						if (mac != null &&
							mac.length >= 6) {
							String realMacAddress = "";
							realMacAddress += mac[0];
							realMacAddress += mac[1];
							realMacAddress += ":";
							realMacAddress += mac[2];
							realMacAddress += mac[3];
							realMacAddress += ":";
							realMacAddress += mac[4];
							realMacAddress += mac[5];
							final String newDeviceMacAddress = newDevice.getWifiMacAddress();

							if (newDeviceMacAddress != null &&
								!AllPlayUtils.isStringEmpty(newDeviceMacAddress)) {
								// The test uses contains rather than equals, so the three octets
								// taken from the name may appear anywhere in the new device's MAC
								// string. For example, "12:ab:34" matches "00:11:12:ab:34", but
								// the letter case must be identical.
								if (newDeviceMacAddress.contains(realMacAddress)) {
									isTheSame = true;
									Log.d(LOG_TAG, " mac matched");
								}
								else {
									isTheSame = false;
								}
							} else {
								isTheSame = false;
							}
						} else {
							isTheSame = false;
						}
					} else {
						isTheSame = false;
					}
				} else {
					isTheSame = false;
				}
			} else {
				isTheSame = false;
			}
		} else {
			isTheSame = false;
		}
		
		return isTheSame;
	}
	
	// Check if an unconfigured device is the same device as the newDevice
	public boolean compareUnconfiguredDevices(final Device connectingDevice, final Device newDevice) {	
		boolean isTheSame = false;
		
		if(connectingDevice != null &&
			newDevice != null) {
			// Display names are compared with the MAC helper, so two devices with the same
			// non-empty display name count as the same device.
			isTheSame = isTheSameMacAddress(connectingDevice.getDisplayName(), newDevice.getDisplayName());
		}
		
		return isTheSame;
	}

	// Check if the WIFI mac address of two devices match
	public boolean compareWifiMacAddress(final Device connectingDevice, final Device newDevice) {
		boolean isTheSame = false;
		
		if(connectingDevice != null &&
			newDevice != null) {
			isTheSame = isTheSameMacAddress(connectingDevice.getWifiMacAddress(), newDevice.getWifiMacAddress());
		}
		
		return isTheSame;
	}
	
	// Check if the Ethernet mac address of two devices match
	public boolean compareEthernetMacAddress(final Device connectingDevice, final Device newDevice) {
		boolean isTheSame = false;
		
		if(connectingDevice != null &&
			newDevice != null) {
			isTheSame = isTheSameMacAddress(connectingDevice.getEthernetMacAddress(), newDevice.getEthernetMacAddress());
		}
		
		return isTheSame;
	}
	
	// Compare the mac addresses of two devices
	public boolean isTheSameMacAddress(final String firstMacAddress, final String secondMacAddress) {
		boolean isTheSame = false;
		
		// A null or empty value on either side means no match, so two devices that both lack an
		// address are never treated as equal.
		if (firstMacAddress != null &&
			secondMacAddress != null &&
				!AllPlayUtils.isStringEmpty(firstMacAddress) &&
				!AllPlayUtils.isStringEmpty(secondMacAddress)){
			if(firstMacAddress.equals(secondMacAddress)) {
				isTheSame = true;
			}
		}
		
		return isTheSame;
	}
}
