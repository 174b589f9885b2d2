/*
 * Parcelable creator for ha: createFromParcel hands the parcel to ha's own constructor, and
 * newArray makes an ha array of the requested size, both through the typed a overloads.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class a_2 implements Parcelable.Creator {
    @Deprecated
    public ha a(Parcel in) {
        return new ha(in);
    }

    @Deprecated
    public ha[] a(int size) {
        return new ha[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.a(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return this.a(i);
    }
}
