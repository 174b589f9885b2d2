// Stand-in for HTC's customization reader: no customization data, so each read answers the caller's default.
package com.htc.lib0.customization;

public class HtcWrapCustomizationReader {
    public int readInteger(String key, int defaultValue) {
        return defaultValue;
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }
}
