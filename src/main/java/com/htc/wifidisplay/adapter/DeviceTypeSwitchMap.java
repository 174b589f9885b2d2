/*
 * Converts a DisplayType into a compact case number for switch statements. The array is indexed by
 * ordinal and holds 1 to 8 for the listed constants and 0 for any other. For example,
 * DisplayType.DMR reads the slot at DMR.ordinal() and yields 3.
 */
package com.htc.wifidisplay.adapter;

import com.htc.wifidisplay.utilities.DisplayType;

class DeviceTypeSwitchMap {
    // Maps each DisplayType ordinal to its switch case index.
    static final int[] $SwitchMap$com$htc$wifidisplay$utilities$DisplayType = new int[DisplayType.values().length];

    static {
        // Each store has its own try block, so a constant missing at runtime, which throws
        // NoSuchFieldError, leaves its slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$htc$wifidisplay$utilities$DisplayType[DisplayType.MLHD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$htc$wifidisplay$utilities$DisplayType[DisplayType.BlUETOOTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$htc$wifidisplay$utilities$DisplayType[DisplayType.DMR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$htc$wifidisplay$utilities$DisplayType[DisplayType.MIRACAST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$htc$wifidisplay$utilities$DisplayType[DisplayType.WIFI_DISPLAY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$htc$wifidisplay$utilities$DisplayType[DisplayType.MY_PHONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$htc$wifidisplay$utilities$DisplayType[DisplayType.ALL_PLAY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$htc$wifidisplay$utilities$DisplayType[DisplayType.BLACK_FIRE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
