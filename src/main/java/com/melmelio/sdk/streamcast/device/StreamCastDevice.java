package com.melmelio.sdk.streamcast.device;

import com.melmelio.sdk.streamcast.credential.CredentialListener;

/**
 * A device that content can be streamed to. Volume is an integer from 0 to 100 for both setVolume
 * and getVolume. The notify flag on the listener setters controls whether the current value is
 * reported at once.
 */
public interface StreamCastDevice {
    /**
     * Set the listener for device state changes
     *
     *
     * @param deviceStateListener the device state listener
     * @param notify true to get immediate state notification; false otherwise.
     */
    void setDeviceStateListener(DeviceStateListener deviceStateListener,
                                boolean notify);

    /**
     * Set the listener for volume changes
     *
     *
     * @param volumeListener the volume listener
     * @param notify true to get immediate volume notification; false otherwise.
     */
    void setVolumeListener(VolumeListener volumeListener, boolean notify);

    /**
     * Set credential related
     *
     * @param credentialListener
     */
    void setCredentialListener(CredentialListener credentialListener);

    /**
     * Stop the streaming
     */
    void stop();

    /**
     * Set the output volume for playback
     *
     * @param volume range is between 0 and 100
     */
    void setVolume(int volume);

    /**
     * Get the volume
     *
     * @return volume range is between 0 and 100
     */
    int getVolume();

    /**
     * Set mute of the output volume for playback
     *
     * @param mute True to mute (no audio) or false to unmute
     */
    void setMute(boolean mute);

    /**
     * Get mute of the output volume for playback
     *
     * @return True if muted false otherwise
     */
    boolean getMute();

    /**
     * Get device UID
     *
     * @return return the StreamCastDevice UID
     */
    String getUID();

    /**
     * Get the device Name
     *
     * @return return the name
     */
    String getName();

    /**
     * Get the current device State
     *
     * @return return the current @DeviceState
     */
    DeviceState getState();
}
