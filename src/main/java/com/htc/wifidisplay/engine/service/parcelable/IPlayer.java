/*
 * Holds the properties of one player device (names, network addresses, firmware state, volume and
 * capability flags) and flattens them into an Android Parcel so an instance can cross a process
 * boundary. writeToParcel emits every field in one fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same sequence. The two methods share nothing but
 * that order, so any field that is added, removed or moved must be changed in both at once. Plain
 * getters and setters expose each field without checks, and toString renders all of them for
 * logging.
 */
package com.htc.wifidisplay.engine.service.parcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Instances start with Java defaults (null strings, zero ints and false flags) until values are
 * set through setters or read from a Parcel.
 */
public class IPlayer implements Parcelable{

	/**
	 * Tag for the error log lines written when parceling throws; it evaluates to the simple class
	 * name.
	 */
	private static String LOG_TAG = IPlayer.class.getSimpleName();
	private String displayName;
	private String ethernetIPAddress;
	private String ethernetMacAddress;
	private String firmwareVersion;
	private String id;
	private String manufacturer;
	private int maxVolume;
	private String modelNumber;
	private int networkInterface;
	private String newFirmwareUrl;
	private String newFirmwareVersion;
	private int updateStatus;
	private int volume;
	private String wifiIPAddress;
	private String wifiMacAddress;
	private int wifiQuality;
	private String wifiSSID;
	private boolean haveNewFirmware;
	private boolean isAudioSupported;
	private boolean isAutoUpdate;
	private boolean isPartyModeSupported;
	private boolean isPhotoSupported;
	private boolean isVideoSupported;
	private boolean isConfigured;
	private boolean isConnected;
	private String wifiDirectMacAddress;
	private String wifiDirectIpAddress;

	/**
	 * Android finds this public static field by the name CREATOR when unparceling, so renaming or
	 * removing it stops an IPlayer from being read back from a Parcel.
	 */
	public static final Parcelable.Creator<IPlayer> CREATOR = new Parcelable.Creator<IPlayer>() {
		public IPlayer createFromParcel(Parcel pc) {
			return new IPlayer(pc);
		}

		// Returns an array of nulls of the requested length, which Android uses when unparceling
		// typed arrays of this class.
		public IPlayer[] newArray(int size) {
			return new IPlayer[size];
		}
	};

	public IPlayer() 
	{
		super();
	}
	
	/**
	 * Fills every field from the Parcel, whose read position must be at the start of data written
	 * by writeToParcel.
	 */
	public IPlayer(Parcel source)
	{
		super();
		this.readFromParcel(source);

	}

	/**
	 * Reads 27 entries, mirroring writeToParcel one for one: 12 strings and 5 ints interleaved,
	 * then 8 single-element boolean arrays, then 2 strings. A mismatch in order does not fail
	 * cleanly; later values land in the wrong fields, or a read throws. Any exception is caught
	 * and logged, so the object is still returned, with the fields read before the failure set and
	 * the rest left at their defaults.
	 */
	private void readFromParcel(Parcel source) {
		// Field order must match writeToParcel
		try{
			this.displayName = source.readString();
			this.ethernetIPAddress  = source.readString();
			this.ethernetMacAddress = source.readString();
			this.firmwareVersion = source.readString();
			this.id = source.readString();
			this.manufacturer = source.readString();
			this.maxVolume = source.readInt();
			this.modelNumber = source.readString();
			this.networkInterface = source.readInt();
			this.newFirmwareUrl = source.readString();
			this.newFirmwareVersion = source.readString();
			this.updateStatus = source.readInt();
			this.volume = source.readInt();
			this.wifiIPAddress = source.readString();
			this.wifiMacAddress = source.readString();
			this.wifiQuality = source.readInt();
			this.wifiSSID = source.readString();

			// readBooleanArray needs this array's length to equal the length stored in the Parcel,
			// which is 1 because writeToParcel wraps each flag in a one-element array. The same
			// array is reused because every read overwrites index 0 before it is copied out.
			boolean[] myBooleanArray = new boolean[1];
			source.readBooleanArray(myBooleanArray);
			this.haveNewFirmware = myBooleanArray[0];

			source.readBooleanArray(myBooleanArray);
			this.isAudioSupported = myBooleanArray[0];

			source.readBooleanArray(myBooleanArray);
			this.isAutoUpdate = myBooleanArray[0];

			source.readBooleanArray(myBooleanArray);
			this.isPartyModeSupported = myBooleanArray[0];

			source.readBooleanArray(myBooleanArray);
			this.isPhotoSupported = myBooleanArray[0];

			source.readBooleanArray(myBooleanArray);
			this.isVideoSupported = myBooleanArray[0];

			// isConnected comes before isConfigured here and in writeToParcel, the reverse of the
			// field declarations; keep that pairing if either one moves.
			source.readBooleanArray(myBooleanArray);
			this.isConnected= myBooleanArray[0];
			
			source.readBooleanArray(myBooleanArray);
			this.isConfigured= myBooleanArray[0];
			
			// The two Wi-Fi Direct strings come last in the stream, after all eight flags.
			wifiDirectMacAddress = source.readString();
			wifiDirectIpAddress = source.readString();
		}
		catch(Exception e)
		{
			Log.e(LOG_TAG, " exception = " + e.getMessage());
		}
	}

	/**
	 * Writes fields in the exact order readFromParcel consumes them, and flags is ignored.
	 * Exceptions are caught and logged, so after a failure the Parcel holds only the entries
	 * written before it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		try{
			dest.writeString(displayName);
			dest.writeString(ethernetIPAddress);
			dest.writeString(ethernetMacAddress);
			dest.writeString(firmwareVersion);
			dest.writeString(id);
			dest.writeString(manufacturer);
			dest.writeInt(maxVolume);
			dest.writeString(modelNumber);
			dest.writeInt(networkInterface);
			dest.writeString(newFirmwareUrl);
			dest.writeString(newFirmwareVersion);
			dest.writeInt(updateStatus);
			dest.writeInt(volume);
			dest.writeString(wifiIPAddress);
			dest.writeString(wifiMacAddress);
			dest.writeInt(wifiQuality);
			dest.writeString(wifiSSID);
			// Each boolean is written as a one-element array, which puts a length int before the
			// value; the reader relies on that length being 1.
			dest.writeBooleanArray(new boolean[] {this.haveNewFirmware});
			dest.writeBooleanArray(new boolean[] {this.isAudioSupported});
			dest.writeBooleanArray(new boolean[] {this.isAutoUpdate});
			dest.writeBooleanArray(new boolean[] {this.isPartyModeSupported});
			dest.writeBooleanArray(new boolean[] {this.isPhotoSupported});
			dest.writeBooleanArray(new boolean[] {this.isVideoSupported});
			dest.writeBooleanArray(new boolean[] {this.isConnected});
			dest.writeBooleanArray(new boolean[] {this.isConfigured});
			dest.writeString(wifiDirectMacAddress);
			dest.writeString(wifiDirectIpAddress);
		}
		catch(Exception e)
		{
			Log.e(LOG_TAG, " exception = " + e.getMessage());
		}
	}


	/**
	 * Returns 0 to declare that the flattened data holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public  String getDisplayName() {
		return displayName;
	}

	public  void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	
	public  String getEthernetIPAddress() {
		return ethernetIPAddress;
	}
	
	public  void setEthernetIPAddress(String ethernetIPAddress) {
		this.ethernetIPAddress = ethernetIPAddress;
	}
	
	public  String getEthernetMacAddress() {
		return ethernetMacAddress;
	}
	
	public  void setEthernetMacAddress(String ethernetMacAddress) {
		this.ethernetMacAddress = ethernetMacAddress;
	}

	public  String getFirmwareVersion() {
		return firmwareVersion;
	}

	public  void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	
	public  String getId() {
		return id;
	}
	
	public  void setId(String id) {
		this.id = id;
	}
	
	public  String getManufacturer() {
		return manufacturer;
	}
	
	public  void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}	

	public  int getMaxVolume() {
		return maxVolume;
	}
	
	public  void setMaxVolume(int maxVolume) {
		this.maxVolume = maxVolume;
	}

	public  String getModelNumber() {
		return modelNumber;
	}

	public  void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	
	public  int getNetworkInterface() {
		return networkInterface;
	}
	
	public  void setNetworkInterface(int networkInterface) {
		this.networkInterface = networkInterface;
	}
	
	public  String getNewFirmwareUrl() {
		return newFirmwareUrl;
	}
	
	public  void setNewFirmwareUrl(String newFirmwareUrl) {
		this.newFirmwareUrl = newFirmwareUrl;
	}

	public  String getNewFirmwareVersion() {
		return newFirmwareVersion;
	}

	public  void setNewFirmwareVersion(String newFirmwareVersion) {
		this.newFirmwareVersion = newFirmwareVersion;
	}

	public  int getUpdateStatus() {
		return updateStatus;
	}
	
	public  void setUpdateStatus(int updateStatus) {
		this.updateStatus = updateStatus;
	}

	public  int getVolume() {
		return volume;
	}

	public  void setVolume(int volume) {
		this.volume = volume;
	}

	
	public  String getWifiIPAddress() {
		return wifiIPAddress;
	}

	public  void setWifiIPAddress(String wifiIPAddress) {
		this.wifiIPAddress = wifiIPAddress;
	}

	public  String getWifiMacAddress() {
		return wifiMacAddress;
	}

	public  void setWifiMacAddress(String wifiMacAddress) {
		this.wifiMacAddress = wifiMacAddress;
	}

	
	public  int getWifiQuality() {
		return wifiQuality;
	}

	public  void setWifiQuality(int wifiQuality) {
		this.wifiQuality = wifiQuality;
	}

	public  String getWifiSSID() {
		return wifiSSID;
	}

	public  void setWifiSSID(String wifiSSID) {
		this.wifiSSID = wifiSSID;
	}

	/**
	 * Getter for haveNewFirmware; its setter is named setNewFirmwareAvailable rather than after
	 * the field.
	 */
	public  boolean haveNewFirmware() {
		return haveNewFirmware;
	}

	public  void setNewFirmwareAvailable(boolean haveNewFirmware) {
		this.haveNewFirmware = haveNewFirmware;
	}

	public  boolean isAudioSupported() {
		return isAudioSupported;
	}

	public  void setAudioSupported(boolean isAudioSupported) {
		this.isAudioSupported = isAudioSupported;
	}

	public  boolean isAutoUpdate() {
		return isAutoUpdate;
	}

	public  void setAutoUpdate(boolean isAutoUpdate) {
		this.isAutoUpdate = isAutoUpdate;
	}

	public  boolean isPartyModeSupported() {
		return isPartyModeSupported;
	}

	public  void setPartyModeSupported(boolean isPartyModeSupported) {
		this.isPartyModeSupported = isPartyModeSupported;
	}

	public  boolean isPhotoSupported() {
		return isPhotoSupported;
	}

	public  void setPhotoSupported(boolean isPhotoSupported) {
		this.isPhotoSupported = isPhotoSupported;
	}

	public  boolean isVideoSupported() {
		return isVideoSupported;
	}

	public  void setVideoSupported(boolean isVideoSupported) {
		this.isVideoSupported = isVideoSupported;
	}
	
	public  boolean isConnected() {
		return isConnected;
	}

	public  void setConnected(boolean isConnected) {
		this.isConnected= isConnected;
	}

	public  boolean isConfigured() {
		return isConfigured;
	}

	public  void setConfigured(boolean isConfigured) {
		this.isConfigured= isConfigured;
	}
	public  String getWifiDirectMacAddress() {
		return wifiDirectMacAddress;
	}

	public  void setWifiDirectMacAddress(String wifiDirectMacAddress) {
		this.wifiDirectMacAddress = wifiDirectMacAddress;
	}

	public  String getWifiDirectIpAddress() {
		return wifiDirectIpAddress;
	}

	public  void setWifiDirectIpAddress(String wifiDirectIpAddress) {
		this.wifiDirectIpAddress = wifiDirectIpAddress;
	}
	/**
	 * Separator appended after each field in toString, including the entry just before the final
	 * isVideoSupported.
	 */
	private static final String SEP=", ";
	/**
	 * Builds one line such as "{ id = ..., displayName = ..., ... isVideoSupported = false }" for
	 * logs, with null strings printed as "null". The field order differs from the parcel order,
	 * and isVideoSupported is appended last.
	 */
	public String toString()
	{

		StringBuffer sb = new StringBuffer();
		sb.append("{ ");
		sb.append("id = ").append(id).append(SEP);
		sb.append("displayName = ").append(displayName).append(SEP);
		sb.append("ethernetIPAddress = ").append(ethernetIPAddress).append(SEP);
		sb.append("ethernetMacAddress = ").append(ethernetMacAddress).append(SEP);
		sb.append("firmwareVersion = ").append(firmwareVersion).append(SEP);
		sb.append("manufacturer = ").append(manufacturer).append(SEP);
		sb.append("maxVolume = ").append(maxVolume).append(SEP);
		sb.append("modelNumber = ").append(modelNumber).append(SEP);
		sb.append("networkInterface = ").append(networkInterface).append(SEP);
		sb.append("newFirmwareUrl = ").append(newFirmwareUrl).append(SEP);
		sb.append("newFirmwareVersion = ").append(newFirmwareVersion).append(SEP);
		sb.append("updateStatus = ").append(updateStatus).append(SEP);
		sb.append("volume = ").append(volume).append(SEP);
		sb.append("wifiIPAddress = ").append(wifiIPAddress).append(SEP);
		sb.append("wifiMacAddress = ").append(wifiMacAddress).append(SEP);
		sb.append("wifiQuality = ").append(wifiQuality).append(SEP);
		sb.append("wifiSSID = ").append(wifiSSID).append(SEP);
		sb.append("haveNewFirmware = ").append(haveNewFirmware).append(SEP);
		sb.append("isAudioSupported = ").append(isAudioSupported).append(SEP);
		sb.append("isAutoUpdate = ").append(isAutoUpdate).append(SEP);
		sb.append("isPartyModeSupported = ").append(isPartyModeSupported).append(SEP);
		sb.append("isPhotoSupported = ").append(isPhotoSupported).append(SEP);
		sb.append("isConfigured = ").append(isConfigured).append(SEP);
		sb.append("isConnected = ").append(isConnected).append(SEP);
		sb.append("wifiDirectMacAddress = ").append(wifiDirectMacAddress).append(SEP);
		sb.append("wifiDirectIpAddress = ").append(wifiDirectIpAddress).append(SEP);
		
		// Closes the braces, and this entry has no trailing separator, so any field added after it
		// must move the " }" as well.
		sb.append("isVideoSupported = ").append(isVideoSupported).append(" }");


		return sb.toString();
	}
}
