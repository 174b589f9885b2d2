package com.melmelio.sdk.streamcast.device;

/**
 * Receives volume changes (0 to 100) and mute changes as separate calls.
 */
public interface VolumeListener {

    /**
     * Called when volume changes
     *
     * @param volume
     */
    void onVolumeChange(int volume);

    /**
     * Called when mute state changes
     *
     * @param mute
     */
    void onMuteChange(boolean mute);

}
