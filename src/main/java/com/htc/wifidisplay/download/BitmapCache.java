/*
 * LruCache of bitmaps keyed by string; size counts entries, since sizeOf isn't overridden.
 */
package com.htc.wifidisplay.download;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache extends LruCache<String, Bitmap> {
    public BitmapCache(int size) {
        super(size);
    }
}
