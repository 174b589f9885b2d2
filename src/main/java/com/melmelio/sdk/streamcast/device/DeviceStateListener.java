package com.melmelio.sdk.streamcast.device;

/**
 * Receives each state change together with why it happened.
 */
public interface DeviceStateListener {
    /**
     * Called when a stream cast device's state changes
     *
     * @param deviceState the new device's state
     * @param reason the reason for the device's state changes
     */
    void onDeviceStateChange(DeviceState deviceState, StateChangeReason reason);
}
