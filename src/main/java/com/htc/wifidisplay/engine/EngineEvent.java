/*
 * Enumerates engine event kinds: Bluetooth, MediaLink, driver setup, rename and DLNA
 * notifications.
 */
package com.htc.wifidisplay.engine;

public enum EngineEvent {
    BT_BONDING,
    BT_SCAN_COMPLETE,
    MEDIALINK_START_CONFIGURING,
    MEDIALINK_PBC_ON,
    ALL_DRIVER_INITIALIZED,
    BLACK_FIRE_RENAME_DONE,
    DLNA_ERROR
}
