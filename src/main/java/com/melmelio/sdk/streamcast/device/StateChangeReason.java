package com.melmelio.sdk.streamcast.device;

/**
 * Why a DeviceState change happened, passed alongside it to listeners.
 */
public enum StateChangeReason {
    REASON_LOCAL_CONTROL,//if changed locally
    REASON_NETWORK_FAILURE,//if changed remotely because a network error
    REASON_AUTHENTICATION_FAILURE//if changed remotely because an authentication error
}
