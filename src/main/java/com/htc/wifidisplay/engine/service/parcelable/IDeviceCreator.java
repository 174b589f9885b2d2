/*
 * Rebuilds IDevice objects from a Parcel through IDevice's package-private constructor, and
 * allocates IDevice arrays of a requested size.
 */
package com.htc.wifidisplay.engine.service.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

final class IDeviceCreator implements Parcelable.Creator<IDevice> {
    @Override
    public IDevice createFromParcel(Parcel in) {
        return new IDevice(in);
    }

    @Override
    public IDevice[] newArray(int size) {
        return new IDevice[size];
    }
}
