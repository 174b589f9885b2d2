/*
 * Accumulates name=value entries and renders them as the simple class name of the stored object,
 * followed by the entries in braces.
 */
package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.List;

public final class j {
    private final Object b;
    private final List<String> a;

    j(Object obj) {
        this.b = l.a(obj);
        this.a = new ArrayList<>();
    }

    /**
     * Returns this so calls can chain. The value is joined by string concatenation, so a null
     * value shows as null.
     */
    public j a(String name, Object value) {
        this.a.add((String) l.a(name) + "=" + value);
        return this;
    }

    public String toString() {
        StringBuilder builder = (new StringBuilder(100)).append(this.b.getClass().getSimpleName()).append('{');
        int fieldCount = this.a.size();

        for(int i = 0; i < fieldCount; ++i) {
            builder.append((String)this.a.get(i));
            // The separator goes only between entries: x=1 and y=2 give Name{x=1, y=2}, and no
            // entries give Name{}.
            if(i < fieldCount - 1) {
                builder.append(", ");
            }
        }

        return builder.append('}').toString();
    }
}
