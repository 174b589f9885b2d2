/*
 * Fixes m's type parameters to e and Drawable, adding no members.
 */
package com.google.android.gms.internal;

import android.graphics.drawable.Drawable;

public final class d extends m<e, Drawable> {
    public d() {
    }
}
