/*
 * Parcelable wrapper holding a version int and a ko converter. The static a accepts any r but only
 * wraps a ko, giving it version 1. c returns the converter or throws when none is held. Parceling
 * is left to o, which is also the type of CREATOR.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class km implements SafeParcelable {
    public static final o CREATOR = new o();
    private final int a;
    private final ko b;

    km(int a, ko b) {
        this.a = a;
        this.b = b;
    }

    /**
     * Sets a fixed version of 1 for wrappers made through the static a.
     */
    private km(ko b) {
        this.a = 1;
        this.b = b;
    }

    public static km a(r<?, ?> wrapped) {
        if(!(wrapped instanceof ko)) {
            throw new IllegalArgumentException("Unsupported safe parcelable field converter class.");
        } else {
            return new km((ko)wrapped);
        }
    }

    int a() {
        return this.a;
    }

    ko b() {
        return this.b;
    }

    public r<?, ?> c() {
        // b can be null only through the package-private two-argument constructor, because
        // instanceof rejects null in the static a.
        if(this.b == null) {
            throw new IllegalStateException("There was no converter wrapped in this ConverterWrapper.");
        } else {
            return this.b;
        }
    }

    public int describeContents() {
        o creator = CREATOR;
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        o creator = CREATOR;
        o.a(this, dest, flags);
    }
}
