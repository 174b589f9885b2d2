/*
 * Rebuilds IZone objects from a Parcel via the IZone(Parcel) constructor and allocates typed IZone
 * arrays for IZone.CREATOR.
 */
package com.htc.wifidisplay.engine.service.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

final class IZoneCreator implements Parcelable.Creator<IZone> {

	@Override
	public IZone createFromParcel(Parcel source) {
		return new IZone(source);
	}

	@Override
	public IZone[] newArray(int size) {
		return new IZone[size];
	}

}
