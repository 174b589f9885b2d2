/*
 * Static helpers that the device drivers share to keep their listener lists and to broadcast
 * events to them. Each helper that touches a list synchronizes on that list object. As a result,
 * adding or removing a listener cannot overlap a broadcast, and every listener is called while the
 * lock is held.
 */
package com.htc.wifidisplay.engine.driver;

import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DriverUtility {
	
	/**
	 * Unifies a driver specific device list to a list of WirelessDeviceInfo.
	 */
	public static  ArrayList<WirelessDeviceInfo> transfer2WirelessDeviceInfoList(ArrayList<? extends WirelessDeviceInfo> sublist) {
		// A cast returns the same list object, not a copy, so later changes to the driver's list
		// are visible through the result.
		return (ArrayList<WirelessDeviceInfo>) sublist;
	}

	
	public static void registerStatusUpdateListener(List<DeviceEventListener> listeners, DeviceEventListener listener) {
		// A null list or null listener is ignored. Duplicates are not checked, so a listener
		// registered twice gets each event twice, and one unregister removes only one copy.
		if (listeners != null && listener != null) {
			synchronized (listeners) {
				listeners.add(listener);
			}	
		}
	}
	
	public static void unregisterStatusUpdateListener(List<DeviceEventListener> listeners, DeviceEventListener listener) {
		if (listeners != null && listener != null) {
			synchronized (listeners) {
				listeners.remove(listener);
			}	
		}
	}

	public static void onServiceReady(List<DeviceEventListener> listeners, ConnectionType ct) {
		// The broadcast helpers need a non-null list because they synchronize on it; listeners are
		// called in registration order.
		synchronized (listeners) {
			for (DeviceEventListener listener : listeners) {
				listener.onServiceReady(ct);
			}
		}
	}
	
	public static void onDeviceConnecting(List<DeviceEventListener> listeners, WirelessDeviceInfo connectingInfo) {
		synchronized (listeners) {
			for (DeviceEventListener listener : listeners) {
				listener.onDeviceConnecting(connectingInfo);
			}
		}
	}
	
	public static void onDevicesUpdate(List<DeviceEventListener> listeners, ArrayList<WirelessDeviceInfo> devices, ConnectionType ct) {
		synchronized (listeners) {
			for (DeviceEventListener listener : listeners) {
				listener.onDeviceListUpdate(devices, ct);
			}
		}
	}

	
	public static void onDeviceConnected(List<DeviceEventListener> listeners, WirelessDeviceInfo info) {
		synchronized (listeners) {
			for (DeviceEventListener listener : listeners) {
				listener.onDeviceConnected(info);
			}
		}
	}
	
	public static void onDeviceDisconnected(List<DeviceEventListener> listeners, WirelessDeviceInfo info) {
		synchronized (listeners) {
			for (DeviceEventListener listener : listeners) {
				listener.onDeviceDisconnected(info);
			}
		}
	}
	
	public static void onDeviceSpecificStatusUpdate(List<DeviceEventListener> listeners, DeviceEventListener.DeviceStatus status, WirelessDeviceInfo info) {
		synchronized (listeners) {
			for (DeviceEventListener listener : listeners) {
				listener.onDeviceStatusUpdate(status, info);
			}
		}
	}
	

	
	public static ArrayList<WirelessDeviceInfo> getActiveDeviceInList(WirelessDeviceInfo active) {
		// list holding at most the active device
		ArrayList<WirelessDeviceInfo> list = new ArrayList<WirelessDeviceInfo>();
		if (active != null)
			list.add(active);
		// Never null: with no active device the caller gets an empty list, which the drivers hand
		// to listeners before the first scan.
		return list;	
	}
	

	

}
