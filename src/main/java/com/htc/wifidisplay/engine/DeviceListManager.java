/*
 * Keeps one combined list of wireless devices built from separate per-type lists, such as the list
 * a driver reports for its connection type. registerTypes must run first: a type with no key in
 * deviceListsByType is ignored. Each update copies the combined list, merges the type's new list
 * into the copy against that type's cached previous list, then stores the new list as the cache
 * and swaps the copy in. The update methods are synchronized, so merges for different types run
 * one at a time.
 */
package com.htc.wifidisplay.engine;

import com.htc.wifidisplay.engine.DeviceEntry.DeviceInfoType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeviceListManager {

	private static String logTag = "WirelessDeviceList";
	private static boolean logEnabled = true;
	/**
	 * Combined list of all registered types; each update replaces it with a merged copy instead of
	 * editing it in place.
	 */
	private ArrayList<WirelessDeviceInfo> deviceList = new ArrayList<WirelessDeviceInfo>();
	/**
	 * Last list merged for each type; a null value means nothing is cached for that type yet.
	 */
	private HashMap<DeviceInfoType, ArrayList<WirelessDeviceInfo>> deviceListsByType = new HashMap<DeviceInfoType, ArrayList<WirelessDeviceInfo>>();

	void registerTypes(Set<Map.Entry<DeviceInfoType, WirelessDeviceDriver>> entrySet) {
		if (deviceListsByType == null) {
			EngineLog.log(logTag, "list Table is null..");
		}
		
		// Each type starts with a null cache, so its first update adds its whole list to the
		// combined list.
		for (Map.Entry<DeviceInfoType, WirelessDeviceDriver> entry : entrySet) {
			deviceListsByType.put(entry.getKey(), null);
		}

		EngineLog.log(logTag, "Accept list count:" + deviceListsByType.size());
	}

	/**
	 * Returns the current list object; later updates swap in a new list rather than change this
	 * one, though shared elements can still get new connected and configured flags.
	 */
	synchronized ArrayList<WirelessDeviceInfo> getDeviceList() {
		return this.deviceList;
	}
	
	public synchronized void processDeviceType(DeviceInfoType type) {
		// With a null list, the merge removes every cached device of this type and the cache
		// becomes null, clearing the type from the combined list.
		updateTypeList(type, null);
	}

	public synchronized void updateDeviceList(ArrayList<WirelessDeviceInfo> list, 	boolean forceUpdateAll) {

		if (list == null || list.size() <= 0) {
			return;
		}
		if(!forceUpdateAll)
		{
			// The type of the whole list comes from its first element, so the list is expected to
			// hold devices of one type.
			updateTypeList(typeOf(list.get(0)), list);
		}
	}

	
	private void updateTypeList(DeviceInfoType type, ArrayList<WirelessDeviceInfo> list) {
		// only types registered through registerTypes are processed
		if (deviceListsByType == null || !deviceListsByType.containsKey(type)) {
			return;
		}
		EngineLog.log(logTag, " Process Device Type: " + type + " size:" 
				+ (list != null ? list.size() : 0));

		if (deviceList == null) {
			EngineLog.log(logTag, " List error " + type);
		} else {
			// shallow copy
			ArrayList<WirelessDeviceInfo> array = new ArrayList<WirelessDeviceInfo>(deviceList.size());
			for (int i = 0; i < deviceList.size(); ++i) {
				array.add(deviceList.get(i));
			}

			// The merge works on the copy, and deviceList is reassigned only afterwards.
			mergeIntoAllList(list, deviceListsByType.get(type), array);
			// The caller's list object itself becomes the cache, so the next merge compares
			// against whatever it holds then.
			deviceListsByType.put(type, list);
			deviceList = array;
		}
	}

	DeviceInfoType typeOf(WirelessDeviceInfo wirelessDeviceInfo) {
		// The type is chosen by the runtime class of the info object.
		return DeviceInfoType.fromInfoClass(wirelessDeviceInfo.getClass());
	}

	/**
	 * Merges the latest list of one device type into the list of all devices.
	 * @param latestList current active list
	 * @param cacheList previous or internal cached list
	 * @param deviceList all list for compare
	 */
	private void mergeIntoAllList(ArrayList<? extends WirelessDeviceInfo> latestList, 
						   ArrayList<? extends WirelessDeviceInfo> cacheList, 
						   ArrayList<WirelessDeviceInfo> deviceList) {
		
		if (logEnabled) {
			EngineLog.log(logTag, String.format("updateToAllList, latestList size: %d, cacheList size: %d, deviceList size: %d", 
					latestList != null ? latestList.size() : -1, 
					cacheList != null ? cacheList.size() : -1, 
					deviceList != null ? deviceList.size() : -1));
		}
		
		if (deviceList == null) {
			EngineLog.log(logTag, "updateToAllList deviceList is null");
			return;
		} else {
			if (latestList != null) {
				// With no cache, each new device is added unless an equal one is already present.
				if (cacheList == null) {
					for (WirelessDeviceInfo info : latestList) {
					    if (!deviceList.contains(info)) {
					        deviceList.add(info);
					    } else {
					    	if (logEnabled) {
					    		EngineLog.log(logTag, String.format("device list contain: %s", info));
					    	}
					    }
					}
				} else {
					// Example: cache [A,B], latest [B,C]: C is added, B's flags are synced, and A
					// is removed, so the combined list gains C and loses A.
					for (WirelessDeviceInfo info : latestList) {
						if (!cacheList.contains(info)) {
							deviceList.add(info);
						}
						syncDeviceState(info, deviceList);
					}
					for (WirelessDeviceInfo info : cacheList) {
						//need using equal function
						if (!latestList.contains(info)) {
						    // remove drops only the first element that equals info.
						    deviceList.remove(info);
						}
					}
				}
			} else if (cacheList != null) {
				// A null latest list with a cache removes every cached device of this type.
				deviceList.removeAll(cacheList);
			}
		}
	}

	/**
	 * Copies the connected and configured state to every equal device in the list.
	 */
	private void syncDeviceState(WirelessDeviceInfo info , ArrayList<WirelessDeviceInfo> allList) {
		for (WirelessDeviceInfo deviceInfo : allList) {
			// Matching uses equals, so every equal entry gets the reported connected and
			// configured flags.
			if (deviceInfo.equals(info)) {
				deviceInfo.setConnected(info.isConnected());
				deviceInfo.setConfigured(info.isConfigured());
			}
		}
	}

}
