/*
 * Keeps a master list of wireless devices built from per-type lists that each driver type
 * supplies. Types must first be accepted through acceptDriverTypes; updates for any other type are
 * ignored. Each update diffs the new list for a type against the one stored for it last time,
 * applies the changes to a copy of the master list and then swaps that copy in. Public entry
 * points are synchronized on the instance.
 */
package com.htc.wifidisplay.engine;

import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WirelessDeviceList {
	
	private static String tag = "WirelessDeviceList";
	
	private static boolean logEnabled = true;
	/**
	 * master of all available devices
	 * */
	private ArrayList<WirelessDeviceInfo> allList = new ArrayList<WirelessDeviceInfo>();
	
	/**
	 * device list groupd by info type
	 * */
	private HashMap<InfoType, ArrayList<WirelessDeviceInfo>> listsByType;

	public WirelessDeviceList(){
		this.listsByType = new HashMap<InfoType, ArrayList<WirelessDeviceInfo>>();
		
	}
	
	/**
	 * Set driver types to accept
	 * @param set: shared driver entries keyed by InfoType
	 * */
	void acceptDriverTypes(Set<Map.Entry<InfoType, WirelessDeviceDriver>> set){
		InfoType key;
		if(this.listsByType == null)
			EngineLog.log(tag, "list Table is null..");
		// Each driver type becomes an accepted key with a null list, so its first update is
		// treated as having no previous list.
		for(Map.Entry<InfoType, WirelessDeviceDriver> en : set){
			key = en.getKey();
			this.listsByType.put(key, null);
		}
		
		EngineLog.log(tag, "Accept list count:" + this.listsByType.size());
	}
	
	/**
	 * @return: all available devices
	 * */
	synchronized ArrayList<WirelessDeviceInfo> getAllList(){
		// processType replaces this reference instead of editing it, so a list returned here keeps
		// the members it had when fetched.
		return this.allList;
	}
	
	/**
	 * update device list if given type is found in accepted list
	 * @param InfoType type
	 * */
	public synchronized void processDeviceType(InfoType type){
		// With no new list, every device last stored for this type is removed and the type's entry
		// is reset to null.
		processType(type, null);
	}

	/**
	 * update device list if the type of the given items is found in the accepted types
	 * @param list: new device list of one type
	 * @param merge: when true the list is not processed
	 * */
	public synchronized void updateList(ArrayList<WirelessDeviceInfo> list, boolean merge){
		if(list != null && list.size() > 0 && !merge){
			// The whole list is assigned the type of its first element, so it is expected to hold
			// devices of a single type.
			processType(typeOf(list.get(0)), list);
		}
	}
	
	
	private void processType(InfoType type, ArrayList<WirelessDeviceInfo> newList){
		ArrayList<? extends WirelessDeviceInfo> oldList;
		ArrayList<WirelessDeviceInfo> all;
		
		if(this.listsByType != null && this.listsByType.containsKey(type)){
			
			EngineLog.log(tag, " Process Device Type: " + type + " size:" + (newList != null? newList.size(): 0));
			
			if(this.allList != null){
				// The diff is applied to a copy, so the shared list is not changed until the
				// assignment below.
				all = new ArrayList<WirelessDeviceInfo>(this.allList.size());
				for(int i = 0; i < this.allList.size(); i++){
					all.add(this.allList.get(i));
				}
			}
			else{
				EngineLog.log(tag, " List error " + type);
				return;
			}
			
			oldList = this.listsByType.get(type);
			updateToAllList(newList, oldList, all);
			// The stored list becomes the baseline for this type's next diff.
			this.listsByType.put(type, newList);
			this.allList = all;
			
		}
		
	}
	
	InfoType typeOf(WirelessDeviceInfo info){
		return InfoType.fromInfoClass(info.getClass());
	}
	
	private void updateToAllList(ArrayList<? extends WirelessDeviceInfo> cache, ArrayList<? extends WirelessDeviceInfo> oldCache, ArrayList<WirelessDeviceInfo> allList){
		
		if(logEnabled)EngineLog.log(tag, String.format("updateToAllList, latestList size: %d, cacheList size: %d, deviceList size: %d", 
				cache != null? cache.size() : -1,
				oldCache != null ? oldCache.size() : -1,
				allList != null ? allList.size() : -1));
		
		if(allList == null){
			EngineLog.log(tag, "updateToAllList deviceList is null");
			return;
		}
		
		if(cache != null){
			if(oldCache == null){
				for(WirelessDeviceInfo info : cache){
					if(allList.contains(info)){
						if(logEnabled)EngineLog.log(tag, String.format("device list contain: %s", info));
					}else{
						allList.add(info);
					}
				}
			}else{
				// Example: old [A,B], new [B,C] adds C, copies B's connected and configured flags
				// onto the matching entry, and removes A.
				for(WirelessDeviceInfo info : cache){
					if(!oldCache.contains(info))
						allList.add(info);
					syncDeviceState(info, allList);
				}
				
				for(WirelessDeviceInfo info : oldCache){
					if(!cache.contains(info))
						allList.remove(info);
				}
			}
		
		}else if(oldCache != null){
			// A null new list means the type has no devices now, so all of its old entries go.
			allList.removeAll(oldCache);
		}
	}
	
	private void syncDeviceState(WirelessDeviceInfo changedDevice, ArrayList<WirelessDeviceInfo> dest){
		for(WirelessDeviceInfo info : dest){
			// Matching uses equals, so an equal entry already in the list takes the flags of the
			// newer object.
			if(info.equals(changedDevice)){
				info.setConnected(changedDevice.isConnected());
				info.setConfigured(changedDevice.isConfigured());
			}
		}
	}
}
