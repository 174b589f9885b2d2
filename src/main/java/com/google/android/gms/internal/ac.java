/*
 * Writes and reads ov objects as eight numbered fields. The static a writes ov's fields a to h_2
 * as numbers 1 to 8. The reading a walks the parcel up to the bound from a_2.b, stores each field
 * in a local by its number, and passes the eight values to ov's constructor in field-number order.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

public class ac implements Parcelable.Creator {
    public ac() {
    }

    static void a(ov value, Parcel out, int flags) {
        int n = c.a(out);
        c.a(out, 1, value.a);
        c.a(out, 2, value.b, false);
        c.a(out, 3, value.c);
        c.a(out, 4, value.d);
        c.a(out, 5, value.e, false);
        c.a(out, 6, value.f, false);
        c.a(out, 7, value.g);
        c.a(out, 8, value.h_2, false);
        c.a(out, n);
    }

    public ov a(Parcel in) {
        String field8 = null;
        String field6 = null;
        int field4 = 0;
        // Field 7 defaults to true rather than false, so a parcel without field 7 still gives ov a
        // true seventh argument; every other field defaults to 0 or null.
        boolean flag = true;
        String id = null;
        String name = null;
        int appId = 0;
        int translationNumber = 0;
        int end = a_2.b(in);

        // Any field number outside 1 to 8 goes to a_2.b(in, t) instead of a local, so only the
        // eight known numbers change the result.
        while(in.dataPosition() < end) {
            int t = a_2.a(in);
            switch(a_2.a(t)) {
                case 1:
                    translationNumber = a_2.d(in, t);
                    break;
                case 2:
                    id = a_2.j(in, t);
                    break;
                case 3:
                    appId = a_2.d(in, t);
                    break;
                case 4:
                    field4 = a_2.d(in, t);
                    break;
                case 5:
                    name = a_2.j(in, t);
                    break;
                case 6:
                    field6 = a_2.j(in, t);
                    break;
                case 7:
                    flag = a_2.c(in, t);
                    break;
                case 8:
                    field8 = a_2.j(in, t);
                    break;
                default:
                    a_2.b(in, t);
            }
        }

        // The loop exits only at or past end, so inequality means the last field was read beyond
        // the bound.
        if(in.dataPosition() != end) {
            throw new b("Overread allowed size end=" + end, in);
        } else {
            // Arguments run in field-number order 1 to 8, matching the writer's fields a to h_2.
            return new ov(translationNumber, id, appId, field4, name, field6, flag, field8);
        }
    }

    public ov[] a(int size) {
        return new ov[size];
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
