/*
 * Receives a decoded bitmap with its key, request time and extra arguments.
 */
package com.htc.wifidisplay.utilities;

import android.graphics.Bitmap;

public interface DecodeCallback {
  public void onImageDecoded(int key, final Bitmap bitmap, final long requestTime, Object... args);
}
