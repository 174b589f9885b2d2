/*
 * Writes and reads jj objects as seven numbered fields, matching jj's a, b, c, d, e, f and g_2.
 * The writer places the seven writes between c.a(out) and a closing c.a that takes its result. The
 * reader walks fields up to the bound from a_2.b and calls jj's constructor with them in number
 * order. jj.CREATOR is an instance of this class, and jj.writeToParcel calls the static a.
 */
package com.google.android.gms.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

public class g implements Parcelable.Creator {
    public g() {
    }

    static void a(jj value, Parcel out, int flags) {
        int n = c.a(out);
        c.a(out, 1, value.a);
        c.a(out, 2, value.b);
        c.a(out, 3, value.c);
        c.a(out, 4, value.d, false);
        c.a(out, 5, value.e, false);
        // Only field 6, the Scope array, is passed the incoming flags.
        c.a(out, 6, value.f, flags, false);
        c.a(out, 7, value.g_2, false);
        c.a(out, n);
    }

    public jj a(Parcel in) {
        Scope[] scopes = null;
        IBinder token = null;
        String name = null;
        Bundle extras = null;
        int field3 = 0;
        int i = 0;
        int field2 = 0;
        int pos = a_2.b(in);

        // Fields not numbered 1 to 7 go to a_2.b(in, k) and set nothing; a value that never
        // arrives stays 0 or null.
        while(in.dataPosition() < pos) {
            int k = a_2.a(in);
            switch(a_2.a(k)) {
                case 1:
                    i = a_2.d(in, k);
                    break;
                case 2:
                    field2 = a_2.d(in, k);
                    break;
                case 3:
                    field3 = a_2.d(in, k);
                    break;
                case 4:
                    name = a_2.j(in, k);
                    break;
                case 5:
                    token = a_2.k(in, k);
                    break;
                case 6:
                    // Scope.CREATOR is passed in for field 6 so the array's elements are built as
                    // Scope objects.
                    scopes = a_2.b(in, k, Scope.CREATOR);
                    break;
                case 7:
                    extras = a_2.l(in, k);
                    break;
                default:
                    a_2.b(in, k);
            }
        }

        // The loop stops at or past pos, so a mismatch means reading overran the bound.
        if(in.dataPosition() != pos) {
            throw new b("Overread allowed size end=" + pos, in);
        } else {
            return new jj(i, field2, field3, name, token, scopes, extras);
        }
    }

    public jj[] a(int size) {
        return new jj[size];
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
