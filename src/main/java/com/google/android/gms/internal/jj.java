/*
 * Parcelable record of two final ints plus an int, a String, an IBinder, a Scope array and a
 * Bundle that can be reassigned within the package. Serialization is done by g: writeToParcel
 * hands this object to g.a, and CREATOR, a g, calls the package-private constructor with the
 * fields in declaration order.
 */
package com.google.android.gms.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class jj implements SafeParcelable {
    public static final Parcelable.Creator<jj> CREATOR = new g();

    final int a;
    final int b;

    int c;

    String d;

    IBinder e;

    Scope[] f;

    Bundle g_2;

    jj(int a, int b, int c, String d, IBinder e, Scope[] f, Bundle g_2) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g_2 = g_2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        g.a(this, dest, flags);
    }
}
