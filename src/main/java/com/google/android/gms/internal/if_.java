/*
 * Parcelable holder of two ints, a Bundle and a byte array. writeToParcel delegates to b.a, and
 * CREATOR, also a b, rebuilds the object from a parcel.
 */
package com.google.android.gms.internal;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class if_ implements SafeParcelable {
    /**
     * In b's format, field a travels under number 1000 and b_3 under number 1.
     */
    public static final b CREATOR = new b();
    final int a;
    final int b_3;
    final Bundle c;
    final byte[] d;

    public if_(int a, int b_3, Bundle c, byte[] d) {
        this.a = a;
        this.b_3 = b_3;
        this.c = c;
        this.d = d;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        b.a(this, dest, flags);
    }
}
