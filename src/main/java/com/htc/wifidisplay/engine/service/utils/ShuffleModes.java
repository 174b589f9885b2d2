/*
 * Play order settings: linear order or shuffled order.
 */
package com.htc.wifidisplay.engine.service.utils;

public enum ShuffleModes {
    LINEAR,
    SHUFFLE;
}
