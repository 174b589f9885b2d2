/*
 * Writes and reads if_ objects. Its first constructor value travels as field 1000 and its second
 * as field 1, followed by fields 2 and 3. The writer emits 1, 1000, 2, 3 in that sequence, but the
 * reader does not depend on sequence because each field number sets its own local. Because this
 * class is itself named b, the safeparcel exception b has to be written with its full name.
 */
package com.google.android.gms.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.c;

public class b implements Parcelable.Creator {
    public b() {
    }

    static void a(if_ parcel, Parcel out, int flags) {
        int n = c.a(out);
        c.a(out, 1, parcel.b_3);
        c.a(out, 1000, parcel.a);
        c.a(out, 2, parcel.c, false);
        c.a(out, 3, parcel.d, false);
        c.a(out, n);
    }

    public if_ a(Parcel in) {
        byte[] data = null;
        int i = 0;
        int pos = a_2.b(in);
        Bundle bundle = null;
        // code also starts at 0, since i is still 0 here; field 1 later sets code and field 1000
        // sets i.
        int code = i;

        while(in.dataPosition() < pos) {
            int k = a_2.a(in);
            switch(a_2.a(k)) {
                case 1:
                    code = a_2.d(in, k);
                    break;
                case 2:
                    bundle = a_2.l(in, k);
                    break;
                case 3:
                    data = a_2.m(in, k);
                    break;
                case 1000:
                    i = a_2.d(in, k);
                    break;
                default:
                    a_2.b(in, k);
            }
        }

        if(in.dataPosition() != pos) {
            throw new com.google.android.gms.common.internal.safeparcel.b("Overread allowed size end=" + pos, in);
        } else {
            // i (field 1000) becomes if_'s a and code (field 1) becomes its b_3, mirroring how the
            // writer numbers them.
            return new if_(i, code, bundle, data);
        }
    }

    public if_[] a(int size) {
        return new if_[size];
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
