package com.htc.wifidisplay.download;

import android.graphics.Bitmap;

/**
 * Receives each finished download; bitmap is null when the image could not be fetched or decoded.
 */
interface DownloadCallback {
    // Callback method, notify the completed download
    abstract public void onDownloadComplete(String  url,  Bitmap bitmap,  Object listener);
}
