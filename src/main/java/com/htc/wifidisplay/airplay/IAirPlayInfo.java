package com.htc.wifidisplay.airplay;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.wifidisplay.utilities.LogUtil;

/**
 * Information of AirPlay device
 */
public class IAirPlayInfo implements Parcelable {

    private String uid;
    private String name;
    private boolean active = false;
    private boolean securityOn = false;

    /**
     * Parcelable requires a static field named exactly CREATOR.
     */
    public static final Creator<IAirPlayInfo> CREATOR = new IAirPlayInfoCreator();

    protected IAirPlayInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * @param name the name of the device
     * @param uid device id
     */
    public IAirPlayInfo(String name, String uid) {
        this.name = name;
        this.uid = uid;
    }

    /**
     * Must read in writeToParcel's order. readBooleanArray fails unless the written array also has
     * two entries. Errors are only logged, leaving fields at whatever was read.
     */
    private void readFromParcel(Parcel in) {
        try {
            this.name = in.readString();
            this.uid = in.readString();
            boolean[] tmp = new boolean[2];
            in.readBooleanArray(tmp);
            this.active = tmp[0];
            this.securityOn = tmp[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        try {
            dest.writeString(this.name);
            dest.writeString(this.uid);
            dest.writeBooleanArray(new boolean[] { this.active, this.securityOn });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IAirPlayInfo ");
        sb.append("name: ").append(this.name);
        sb.append(", uid: ").append(LogUtil.protectString(this.uid));
        sb.append(", active: ").append(this.isActive());
        sb.append(", security on: ").append(this.isSecurityOn());
        return sb.toString();
    }

    /**
     * Get the name of the device.
     */
    public String getName() {
        return name;
    }

    /**
     * Get the device id.
     */
    public String getUid() {
        return uid;
    }

    /**
     * Set if the device is the active one
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @return if the device is the active one
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Set security on
     * 
     * @see #isSecurityOn()
     */
    public void setSecurityOn(boolean security) {
        this.securityOn = security;
    }

    /**
     * @return is the security is on
     */
    public boolean isSecurityOn() {
        return this.securityOn;
    }

}
