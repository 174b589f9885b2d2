/*
 * Onboarding error codes covering passphrase, SSID and WEP key validation, plus network, timeout
 * and protocol failures.
 */
package com.htc.wifidisplay.engine.service.utils;

public enum OnboardingErrorCodeModes {
    MESSAGE,
    NETWORK_UNREACHABLE,
    NONE,
    PASSPHRASE_EMPTY,
    PASSPHRASE_TOO_LONG,
    PASSPHRASE_TOO_SHORT,
    REQUEST,
    SSID_EMPTY,
    SSID_TOO_LONG,
    TIMED_OUT,
    UNAUTHORIZED,
    UNSUPPORTED_PROTOCOL,
    WEPKEY_INVALID  
}
