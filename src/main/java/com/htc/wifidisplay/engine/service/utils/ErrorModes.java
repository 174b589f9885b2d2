/*
 * Error categories, from authentication and network failures to unsupported requests, with NONE
 * meaning no error.
 */
package com.htc.wifidisplay.engine.service.utils;

public enum ErrorModes {
    AUTHENTICATION,
    AUTHENTICATION_CANCELLED,
    CONNECTION_IN_PROGRESS,
    FORMAT,
    INVALID_PLAYER,
    MEDIA_RULES_ENGINE,
    NETWORK,
    NONE,
    NOT_CONNECTED,
    NOT_SUPPORTED,
    ONBOARDING_IN_PROGRESS,
    PARTYMODE_DISABLED,
    REQUEST,
    STREAM,
    UNINTERRUPTIBLE,
    UNKNOWN,
    VOLUME_DISABLED;
}
