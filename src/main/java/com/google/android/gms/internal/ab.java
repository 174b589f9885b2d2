/*
 * Writes and reads or objects as five numbered fields. The static a writes or's fields a to e as
 * numbers 1 to 5, between c.a(dest) and a closing c.a call that takes its result. The reading a
 * walks the parcel up to the bound from a_2.b, stores each field by its number, and builds or from
 * the five values.
 */
package com.google.android.gms.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

public class ab implements Parcelable.Creator {
    public ab() {
    }

    static void a(or value, Parcel dest, int flags) {
        int parcelable = c.a(dest);
        c.a(dest, 1, value.a);
        c.a(dest, 2, value.b);
        c.a(dest, 3, value.c, false);
        c.a(dest, 4, value.d, false);
        c.a(dest, 5, value.e, false);
        c.a(dest, parcelable);
    }

    public or a(Parcel in) {
        byte[] bt = null;
        String cp = null;
        // Defaults for any field number that never appears in the parcel: 0 for the numeric locals
        // and null for the rest.
        long time = 0L;
        Bundle extras = null;
        int i = 0;
        int pos = a_2.b(in);
        // Reads field by field until the position reaches pos. The number from a_2.a(k) picks
        // which local is set, and a repeated number overwrites the earlier value.
        while(in.dataPosition() < pos) {
            int k = a_2.a(in);
            switch(a_2.a(k)) {
                case 1:
                    i = a_2.d(in, k);
                    break;
                case 2:
                    time = a_2.e(in, k);
                    break;
                case 3:
                    cp = a_2.j(in, k);
                    break;
                case 4:
                    bt = a_2.m(in, k);
                    break;
                case 5:
                    extras = a_2.l(in, k);
                    break;
                default:
                    a_2.b(in, k);
            }
        }

        // The loop stops only once the position is at or past pos, so a mismatch here means the
        // last field ran beyond the bound, and the parcel is rejected with b.
        if(in.dataPosition() != pos) {
            throw new b("Overread allowed size end=" + pos, in);
        } else {
            // Arguments follow field numbers 1 to 5, the same order the writer uses.
            return new or(i, time, cp, bt, extras);
        }
    }

    public or[] a(int size) {
        return new or[size];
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
