package com.qualcomm.qce.allplay.controllersdk;

/**
 * <code>PlayerState</code> is an enumeration of different player
 * states.
 *
 */
public enum PlayerState {
    /**
     * Player state is "stopped"
     */
    STOPPED,
    /**
     * Player state is "playing"
     */
    PLAYING,
    /**
     * Player state is "transitioning"
     */
    TRANSITIONING,
    /**
     * Player state is "paused"
     */
    PAUSED,
    /**
     * Player state is "buffering"
     */
    BUFFERING;
}
