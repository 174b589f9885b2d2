/*
 * Represents a Blackfire-type group as a list of IDevice entries, each with a label and a numeric
 * uniqueID. The two numbered constructors store a group number and mark the entry configured; the
 * list constructor takes a shallow copy of the given list. The SSID constructor instead marks the
 * entry unconfigured and seeds the list with one device labelled with the SSID, which
 * setDeviceName can replace while the entry stays unconfigured. The device name is the joined
 * labels, and equality needs the same group number and matching lists.
 */
package com.htc.wifidisplay.vo;

import android.util.Log;

import com.htc.wifidisplay.engine.service.blackfire.callback.IDevice;
import com.htc.wifidisplay.utilities.ConnectionType;

import java.util.ArrayList;
import java.util.List;

public class BlackfireInfo extends WirelessDeviceInfo {
	private int groupNumber = 0;
	/**
	 * Public and mutable; every accessor below reads it live, so changes made directly through
	 * this field show up in names, IDs and equality.
	 */
	public List<IDevice> devicelist = new ArrayList<IDevice>();
	public String SSID;

	public BlackfireInfo(int number) {
		super(ConnectionType.BLACK_FIRE);
		this.groupNumber = number;
		this.setConfigured(true);
	}

	public BlackfireInfo(int number, ArrayList<IDevice> devicelist) {
		super(ConnectionType.BLACK_FIRE);
		this.groupNumber = number;
		this.devicelist = (ArrayList<IDevice>) devicelist.clone();
		this.setConfigured(true);
	}

	/**
	 * groupNumber keeps its default of 0 here, so getAddress and getGroupIDString both return "0".
	 */
	public BlackfireInfo(String SSID) {
		super(ConnectionType.BLACK_FIRE);
		Log.d("BlackfireInfo", "constructBlackfireInfo(String SSID)");
		this.SSID = SSID;
		this.setConfigured(false);
		IDevice tmpDevice = new IDevice();
		tmpDevice.label = SSID ;
		devicelist.add(tmpDevice);
	}
	/**
	 * Configured entries ignore this call. Unconfigured ones discard the whole list and hold
	 * exactly one device labelled deviceName.
	 */
	public void setDeviceName(String deviceName){
		if(!isConfigured()){
			devicelist.clear();
			IDevice tmpDevice = new IDevice();
			tmpDevice.label = deviceName ;
			devicelist.add(tmpDevice);
			
		}
	}

	@Override
	public String getDeviceName() {

		return this.toString();
	}

	@Override
	public String getAddress() {
		return Integer.toString(groupNumber);
	}

	public String getGroupIDString() {
		return Integer.toString(groupNumber);
	}
	public int getGroupID() {
		return groupNumber;
	}	
	public int getDeviceListSize() {
		return devicelist.size();
	}
	
	public String[] getDeviceNameArray(){
		String[] deviceNames = new String[devicelist.size()];
        for (int i=0 ; i<devicelist.size() ;i++){
        	deviceNames[i] = devicelist.get(i).label;
        }
        return deviceNames;
	}	

	public List<String> getDeviceNameList(){
		List<String> deviceNamesList = new ArrayList<String>();
        for (int i=0 ; i<devicelist.size() ;i++){
        	deviceNamesList.add( devicelist.get(i).label);
        }
        return deviceNamesList;
	}	
	/**
	 * Gives each uniqueID as a decimal string in list order, so index i lines up with
	 * getDeviceNameArray()[i].
	 */
	public String[] getDeviceIdsArray(){
		String[] deviceNames = new String[devicelist.size()];
        for (int i=0 ; i<devicelist.size() ;i++){
        	deviceNames[i] = Long.toString( devicelist.get(i).uniqueID );
        }
        return deviceNames;
	}	
	
	
	
	/**
	 * Joins labels with " , ", so labels A and B give "A , B" and an empty list gives "".
	 */
	public String toString() {

		StringBuilder sb = new StringBuilder();
	
		for (IDevice device:devicelist	){
			if (sb.toString().isEmpty()){
				sb.append(device.label);
			}else{
				sb.append(" , ").append(device.label);
			}
		}
		return sb.toString();
		
	}


		
	@Override
	public boolean equals(Object data) {

		boolean result = false;
		if (data != null && (data instanceof BlackfireInfo)) {
			BlackfireInfo another = (BlackfireInfo) data;

			result = (another.groupNumber == groupNumber && checkListEquals(another.devicelist))? true :false;
		}
		
		return result;
	}



	private boolean checkListEquals(List<IDevice> anotherList) {
		boolean result = false;
		// two empty lists count as equal
		boolean eachResult = true;
		if(anotherList.size()==devicelist.size()){
			for (IDevice itsMine:devicelist){
				// Reset for each own device. The inner loop only ever switches it to true, so one
				// match anywhere in anotherList is enough, and the outer loop stops at the first
				// device that has none.
				eachResult = false;
				for (IDevice another : anotherList) {
					eachResult = (itsMine.uniqueID == another.uniqueID && itsMine.label.equals(another.label)) ?true:eachResult;

					
					}
				if(!eachResult){
					Log.d("BlackfireInfo","Not found list");
					break;
					}
				}
			if(eachResult){
				Log.d("BlackfireInfo","equal found list");
				result = true;
				}
			}
		
		return result;
	}
}
