/*
 * Repeat settings: repeat all items, repeat nothing, or repeat one item.
 */
package com.htc.wifidisplay.engine.service.utils;

public enum RepeatModes {
    ALL,
    NONE,
    ONE
}
