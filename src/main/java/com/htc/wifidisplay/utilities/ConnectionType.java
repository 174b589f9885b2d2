/*
 * Connection outputs, each tied to a fixed integer used for lookup and array indexing.
 */
package com.htc.wifidisplay.utilities;

/**
 * Connection types, each with a numeric value
 */
public enum ConnectionType {
    MY_PHONE(0),
    MLHD(1),
    MIRACAST(2),
    DMR(3),
    BlUETOOTH(4),
    WIFI_DISPLAY(5),
    ALL_PLAY(6),
    BLACK_FIRE(7),
    AIRPLAY(8);

    private final int value;

    ConnectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Equals getValue; values run 0 to 8 in declaration order, so it indexes arrays of length
     * count().
     */
    public int getIndex() {
        return value;
    }

    public static int count() {
        return ConnectionType.values().length;
    }

    public static ConnectionType fromValue(int value) {
        for (ConnectionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }

        // Unknown values, such as 9, fall back to MY_PHONE, never null.
        return MY_PHONE;
    }
}
