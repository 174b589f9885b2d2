// Stand-in for HTC's customization manager: no device customization here, so every reader it hands out
// answers the defaults that the callers pass.
package com.htc.lib0.customization;

public class HtcWrapCustomizationManager {
    public HtcWrapCustomizationReader getCustomizationReader(String name, int source, boolean cached) {
        return new HtcWrapCustomizationReader();
    }
}
