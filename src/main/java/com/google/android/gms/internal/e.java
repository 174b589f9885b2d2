/*
 * Immutable pair of ints with value equality and a hash built from both fields.
 */
package com.google.android.gms.internal;

public final class e {
    public final int a;
    public final int b;

    public e(int a, int b) {
        this.a = a;
        this.b = b;
    }

    /**
     * Null or a non-e gives false, the same instance gives true, otherwise both a and b must
     * match; e(1,2) equals e(1,2) but not e(2,1).
     */
    public boolean equals(Object other) {
        boolean outValue = true;
        if(!(other instanceof e)) {
            outValue = false;
        } else if(this != other) {
            e p = (e)other;
            if(p.a != this.a || p.b != this.b) {
                outValue = false;
            }
        }

        return outValue;
    }

    /**
     * Equal pairs hash alike because both ints go through h.a, which is Arrays.hashCode.
     */
    public int hashCode() {
        return h.a(new Object[]{Integer.valueOf(this.a), Integer.valueOf(this.b)});
    }
}
