/*
 * Carries one group's number, device list, configured flag and SSID between processes as a
 * Parcelable. writeToParcel and readFromParcel must use the same field order, and CREATOR rebuilds
 * an instance through the Parcel constructor. groupName is neither written nor read, so a copy
 * built by CREATOR always holds the empty string.
 */
package com.htc.wifidisplay.engine.service.blackfire.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.wifidisplay.engine.service.blackfire.BlackfireLog;

import java.util.ArrayList;
import java.util.List;

public class IBlackFireInfo implements Parcelable {
    static private String LOG_TAG = IBlackFireInfo.class.getSimpleName();

    public int groupNumber   = 0;
    public String groupName  = "";
    public List<IDevice> devicelist = new ArrayList<IDevice>();
    /**
     * Defaults to true, so an object whose parcel read fails before this field still reports
     * itself as configured.
     */
    public boolean isConfigured = true;
    public String SSID = "";

    public IBlackFireInfo() {}

    public IBlackFireInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads in the order writeToParcel writes: int, list, one-element boolean array, string. Any
     * exception is logged and swallowed, so fields after the failing read keep their defaults and
     * the caller still gets an object. readList appends to devicelist, which is empty at this
     * point because field initializers run before the constructor body.
     */
    private void readFromParcel(Parcel in) {
        try {
            groupNumber = in.readInt();
            in.readList(devicelist, IDevice.class.getClassLoader());
            // readBooleanArray needs the array length to equal the stored count, which
            // writeToParcel sets to one. A mismatch throws and ends up in the catch.
            boolean[] temp = new boolean[1];
            in.readBooleanArray(temp);
            isConfigured = temp[0];
            SSID = in.readString();
        } catch (Exception e) {
            BlackfireLog.e(LOG_TAG, " exception = " + e.getMessage());
        }

    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(groupNumber);
            dest.writeList(devicelist);
            boolean[] temp = new boolean[1];
            temp[0] = isConfigured;
            dest.writeBooleanArray(temp);
            dest.writeString(SSID);
        } catch (Exception e) {
            BlackfireLog.e(LOG_TAG, " exception = " + e.getMessage());
        }

    }

    public static final Parcelable.Creator<IBlackFireInfo> CREATOR = new Parcelable.Creator<IBlackFireInfo>() {
        @Override
        public IBlackFireInfo createFromParcel(Parcel in) {
            return new IBlackFireInfo(in);
        }

        @Override
        public IBlackFireInfo[] newArray(int size) {
            return new IBlackFireInfo[size];
        }
    };

    @Override
    public String toString() {
        return " \n groupNumber:" + groupNumber
            + " size:" + devicelist.size()
            ;
    }
}
