/*
 * Carries a Wi-Fi scan entry's authentication type, hidden-network flag and SSID across an Android
 * Parcel. writeToParcel writes an int, a one-element boolean array and then a string, and
 * readFromParcel reads them back in that same order, so the two must change together. CREATOR
 * rebuilds objects through the parcel constructor; the rest is plain field access and a
 * newline-joined toString.
 */
package com.htc.wifidisplay.engine.service.parcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class IScanInfo implements Parcelable{

	
	/* Parcelable interface */
    public static final Parcelable.Creator<IScanInfo> CREATOR
        = new Parcelable.Creator<IScanInfo>() {
            public IScanInfo createFromParcel(Parcel in) {
                return new IScanInfo(in);
            }

            public IScanInfo[] newArray(int size) {
                return new IScanInfo[size];
            }
        };

    private static final String LOG_TAG = "IScanInfo";
    private static final String SEP = "\n";
    
    /**
     * Held as a plain int; nothing here checks it against the AuthType values.
     */
    private int authTypeValue;
    private String SSID;
    private boolean isHiddenNetwork;
    
    /**
     * Each constant carries a fixed int, from -3 for WPA2_AUTO to 6 for WPS.
     */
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

	@Override
	public int describeContents() {
		return 0;
	}
	
	 // special constructor for creating objects from parcels.
    IScanInfo(Parcel in){
        readFromParcel(in);
    }
    
    public IScanInfo() {
        // nothing to do
    }
	
    private void readFromParcel(Parcel in) {
    try{
    	authTypeValue = in.readInt();
    	// readBooleanArray fills an array of the length it is given, so it must match the one
    	// written.
    	boolean[] tmp = new boolean[1];
    	in.readBooleanArray(tmp);
    	this.isHiddenNetwork = tmp[0];
    	SSID = in.readString();
    }catch (Exception e) {
    	Log.e(LOG_TAG, " exception = "+e.getMessage() );
    }
}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		 try{
			 out.writeInt(authTypeValue);
			 out.writeBooleanArray(new boolean[]{isHiddenNetwork});
			 out.writeString(SSID);
		 }catch(Exception e) {
			 Log.e(LOG_TAG, " exception = "+e.getMessage() );
	     }
	}
	
	@Override
    public String toString() {
        String ProfileInfo = "";
        ProfileInfo += "authTypeValue = " + authTypeValue +"\n";
        ProfileInfo += "isHiddenNetwork = " + isHiddenNetwork + "\n";
        ProfileInfo += "SSID = " + SSID + "\n";
		return ProfileInfo;
    }

	public int getAuthTypeValue() {
		return authTypeValue;
	}

	public void setAuthTypeValue(int authTypeValue) {
		this.authTypeValue = authTypeValue;
	}

	public boolean getIsHiddenNetwork() {
		return isHiddenNetwork;
	}

	public void setIsHiddenNetwork(boolean IsHiddenNetwork) {
		this.isHiddenNetwork = IsHiddenNetwork;
	}

	public String getSSID() {
		return SSID;
	}

	public void setSSID(String sSID) {
		SSID = sSID;
	}

	
}
