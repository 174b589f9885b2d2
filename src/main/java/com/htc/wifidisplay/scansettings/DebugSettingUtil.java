package com.htc.wifidisplay.scansettings;

import com.htc.wifidisplay.engine.service.utils.HtcWrapSystemProperties;

/**
 * Debug settings of the media output, read from system properties; a missing one gives the
 * default.
 */
public class DebugSettingUtil {

    public static int getIntSetting(String key, int defaultValue) {
        return HtcWrapSystemProperties.getInt(key, defaultValue);
    }
}
