/*
 * Static helpers: a varargs hash via Arrays.hashCode, a j builder for a given object, and a
 * null-tolerant equality test.
 */
package com.google.android.gms.internal;

import java.util.Arrays;

public final class h {
    public static int a(Object... objectValues) {
        return Arrays.hashCode(objectValues);
    }

    public static j a(Object value) {
        return new j(value);
    }

    public static boolean a(Object a, Object b) {
        // Two nulls count as equal; null against non-null is false.
        return a == b || a != null && a.equals(b);
    }
}
