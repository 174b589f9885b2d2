package com.htc.wifidisplay.bluetooth;

/**
 * Outcomes of a connection attempt. Callers treat every value except NO_ERROR as failure.
 */
enum ConnectResult {
    NO_ERROR,
    NULL_PROXY,
    DEVICE_MISSING,
    REMOTE_EXCEPTION,
    ALREADY_CONNECTED,
}
