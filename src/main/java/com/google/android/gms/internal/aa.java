/*
 * Writes a map as a JSON-style object into the given builder, with quoted keys, quoted values and
 * null values as bare null, pairs joined by commas in the map's iteration order.
 */
package com.google.android.gms.internal;

import java.util.HashMap;

public class aa {
    public aa() {
    }

    public static void a(StringBuilder out, HashMap<String, String> map) {
        out.append("{");
        // Stays true until the first pair is written, so a comma goes before every pair but the
        // first, and an empty map yields just {}.
        boolean empty = true;

        for (String key : map.keySet()) {
            if(!empty) {
                out.append(",");
            } else {
                empty = false;
            }

            String value = map.get(key);
            out.append("\"").append(key).append("\":");
            if(value == null) {
                out.append("null");
            } else {
                out.append("\"").append(value).append("\"");
            }
        }

        out.append("}");
    }
}
