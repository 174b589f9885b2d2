/*
 * Carries one device's description across Android binder calls as a Parcelable, and copies it into
 * a com.renravio Device for the rest of the engine. The CREATOR rebuilds instances through the
 * Parcel constructor, which calls readFromParcel. writeToParcel produces the matching stream, so
 * both methods must list the fields in the same order and with the same types. Any exception while
 * reading or writing is logged and swallowed, which can leave the object or the parcel only partly
 * filled.
 */
package com.htc.wifidisplay.engine.service.blackfire.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.renravio.Device;
import com.htc.wifidisplay.engine.service.blackfire.BlackfireLog;

public class IDevice implements Parcelable {
	private static final String LOG_TAG = IDevice.class.getSimpleName();

	/**
	 * Required by the Parcelable contract; the system finds this field by name to unmarshal
	 * IDevice values, including arrays of them.
	 */
	public static final Parcelable.Creator<IDevice> CREATOR = new Parcelable.Creator<IDevice>() {
		@Override
		public IDevice createFromParcel(Parcel in) {
			return new IDevice(in);
		}

		@Override
		public IDevice[] newArray(int size) {
			return new IDevice[size];
		}
	};

	/**
	 * Public fields whose defaults stay in place when no parcel was read, or when reading stopped
	 * early because of an exception.
	 */
	public long uniqueID = 0;	public int protocol = 0;
	public int role = 21; 	public String label = "";	public int groupNumber = 0;	public String groupName = " ";	public String ssid = "";	public String  key = "off";	public String deviceInfo = "";	public int newGroupNumber = 0;	public boolean updateAvailable = false;	public boolean isPartyMode = false;	public int nError = 0;	public int deviceIp = 0;	public int volumeLevel = 0;	public int priority = 0;	public int ownerId = 0;	public int softwareStatus = 0;
	// constructor
	public IDevice(){
	}

	public IDevice(Parcel  in){
		readFromParcel( in); 
	}

	/**
	 * Copies every field one to one into a new Device, so later changes to this object do not
	 * reach the result.
	 */
	public Device convertToDeviceInfo(){
		Device result = new Device();
		result.uniqueID = uniqueID;
		result.protocol = protocol;
		result.role = role;
		result.label = label;
		result.groupNumber = groupNumber;
		result.groupName = groupName;
		result.ssid = ssid;
		result.key = key;
		result.deviceInfo = deviceInfo;
		result.newGroupNumber = newGroupNumber;
		result.updateAvailable = updateAvailable;
		result.isPartyMode = isPartyMode;
		result.nError = nError;
		result.deviceIp = deviceIp;
		result.volumeLevel = volumeLevel;
		result.priority = priority;
		result.ownerId = ownerId;
		result.softwareStatus = softwareStatus;
		
		return result;
	}	
	
	private void readFromParcel(Parcel in){
		try {
			// Reads in exactly the order writeToParcel writes. If an exception is thrown, reading
			// stops there, so the field being read and every later field keep their current
			// values.
			uniqueID = in.readLong();			protocol = in.readInt();			role = in.readInt(); 			label = in.readString();			groupNumber = in.readInt();			groupName = in.readString();			ssid = in.readString();			key = in.readString();			deviceInfo = in.readString();			newGroupNumber = in.readInt();			boolean[] bTemp = new boolean[1];
			// Each flag travels as a one-element boolean array, and the same bTemp is reused for
			// both. readBooleanArray fills it only when the stored length matches its length of 1,
			// so the writer must send arrays of exactly one element.
			in.readBooleanArray(bTemp);
			updateAvailable = bTemp[0];
			in.readBooleanArray(bTemp);
			isPartyMode = bTemp[0];
			nError = in.readInt();			deviceIp = in.readInt();			volumeLevel = in.readInt();			priority = in.readInt();			ownerId = in.readInt();			softwareStatus = in.readInt();		} catch ( Exception e) {
			BlackfireLog.e(LOG_TAG, " exception = " + e.getMessage());
		}
	}
	
	@Override
	public int describeContents(){
		// Returning 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		try {
			// The order mirrors readFromParcel: a long, two ints, a string, an int, four strings,
			// an int, two one-element boolean arrays, then six ints.
			out.writeLong(uniqueID);			out.writeInt(protocol);			out.writeInt(role);			out.writeString(label);			out.writeInt(groupNumber);			out.writeString(groupName);			out.writeString(ssid);			out.writeString(key);			out.writeString(deviceInfo);			out.writeInt(newGroupNumber);			out.writeBooleanArray(new boolean[]{updateAvailable});
			out.writeBooleanArray(new boolean[]{isPartyMode});
			out.writeInt(nError);			out.writeInt(deviceIp);			out.writeInt(volumeLevel);			out.writeInt(priority);			out.writeInt(ownerId);			out.writeInt(softwareStatus);		} catch ( Exception e) {
			BlackfireLog.e(LOG_TAG, " exception = " + e.getMessage());
		}
	}
	
	@Override
	public String toString(){
		
		// Builds a multi-line dump of every field for logging.
		String strToReturn = "\n Device ID:"+ uniqueID + " protocol:"+ protocol 
				 + "\n role:"+ role + " label:"+ label
				+ "\n groupNumber:"+ groupNumber + " groupName:"+ groupName
				+ "\n ssid:"+ ssid + " key:"+ key
				+ "\n deviceInfo:"+ deviceInfo + " newGroupNumber:"+ newGroupNumber
				+ "\n updateAvailable:"+ updateAvailable
				+ " isPartyMode:"+ isPartyMode
				+ "\n Device nError:"+ nError
				+ " deviceIp:"+ deviceIp
				+ "\n Device volumeLevel:"+ volumeLevel
				+ " priority:"+ priority
				+ "\n Device ownerId:"+ ownerId
				+ " softwareStatus:"+ softwareStatus
				;
		return strToReturn;
	}
}
