/*
 * Writes and reads jg$a objects through their accessors: a() as field 1, e() as 1000, d() as 2,
 * b() as 3 and c() as 4. The reader collects those numbers into locals up to the bound from a_2.b.
 * It then passes them to jg$a's constructor with field 1000 first, then 1, 2, 3 and 4.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

import java.util.ArrayList;

public class k implements Parcelable.Creator {
    public k() {
    }

    /**
     * Field 1000 is written second, between 1 and 2; the reader matches by number, so this order
     * does not change the result.
     */
    static void a(jg$a value, Parcel out, int flags) {
        int n = c.a(out);
        c.a(out, 1, value.a(), false);
        c.a(out, 1000, value.e());
        c.a(out, 2, value.d(), false);
        c.a(out, 3, value.b());
        c.a(out, 4, value.c(), false);
        c.a(out, n);
    }

    public jg$a a(Parcel in) {
        String name = null;
        ArrayList<String> number = null;
        String id = null;
        int amount = 0;
        int end = a_2.b(in);

        int t;
        int version = 0;
        while(in.dataPosition() < end) {
            t = a_2.a(in);
            switch(a_2.a(t)) {
                case 1:
                    id = a_2.j(in, t);
                    break;
                case 2:
                    // Field 2 comes back as an ArrayList of Strings via a_2.v, or stays null if it
                    // is absent.
                    number = a_2.v(in, t);
                    break;
                case 3:
                    amount = a_2.d(in, t);
                    break;
                case 4:
                    name = a_2.j(in, t);
                    break;
                case 1000:
                    version = a_2.d(in, t);
                    break;
                default:
                    a_2.b(in, t);
            }
        }

        // The loop exits at or past end, so a mismatch means the last field overran the bound.
        if(in.dataPosition() != end) {
            throw new b("Overread allowed size end=" + end, in);
        } else {
            // version (field 1000, default 0) comes first, followed by fields 1 to 4.
            return new jg$a(version, id, number, amount, name);
        }
    }

    public jg$a[] a(int size) {
        return new jg$a[size];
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
