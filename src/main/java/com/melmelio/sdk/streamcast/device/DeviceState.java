package com.melmelio.sdk.streamcast.device;

/**
 * States reported through DeviceStateListener and returned by getState.
 */
public enum DeviceState {
    /**
     * Device is not playing anything
     */
    STATE_STOPPED,
    /**
     * Device is reading a content
     */
    STATE_STREAMING,
    /**
     * Device is connecting
     */
    STATE_CONNECTING,
    /**
     * Device is buffering audio/video data
     */
    STATE_BUFFERING
}
