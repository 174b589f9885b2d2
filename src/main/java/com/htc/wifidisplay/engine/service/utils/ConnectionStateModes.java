/*
 * Named states for a device connection, from connected through timeouts to Wi-Fi being off.
 */
package com.htc.wifidisplay.engine.service.utils;

public enum ConnectionStateModes {
    CONNECTED,
    CONNECTING,
    CONNECTING_ERROR,
    CONNECTING_TIMEOUT,
    DISCONNECTED,
    DISCOVERING_DEVICE_TIMEOUT,
    WIFI_OFF
}
