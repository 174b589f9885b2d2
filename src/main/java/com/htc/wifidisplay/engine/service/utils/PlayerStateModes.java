/*
 * Playback states a player can report, such as buffering, paused or transitioning.
 */
package com.htc.wifidisplay.engine.service.utils;

public enum PlayerStateModes {
    BUFFERING,
    PAUSED,
    PLAYING,
    STOPPED,
    TRANSITIONING
}
