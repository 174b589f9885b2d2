/*
 * Rebuilds IAirPlayInfo objects through its protected Parcel constructor, which reads name, uid
 * and both flags in the order writeToParcel writes them.
 */
package com.htc.wifidisplay.airplay;

import android.os.Parcel;
import android.os.Parcelable;

final class IAirPlayInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return parseInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newInfoArray(size);
    }

    public IAirPlayInfo parseInfo(Parcel source) {
        return new IAirPlayInfo(source);
    }

    public IAirPlayInfo[] newInfoArray(int size) {
        return new IAirPlayInfo[size];
    }

}
