/*
 * Holds one image decode request for an AsyncImageDecoder: its key, tag, type, arguments and
 * creation time, plus slots for a descriptor, a bitmap and a cancel flag. Two requests are equal
 * only when this one has a non-null tag that matches the other's tag.
 */
package com.htc.wifidisplay.utilities;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.SystemClock;

public class DecodeRequest {

  final AsyncImageDecoder owner;

  protected int key = 0;

  protected String tag = null;

  protected int retryCount = -1;

  AssetFileDescriptor descriptor = null;

  long requestTime = 0;

  protected int requestType = 0;

  protected Object[] args = null;

  Bitmap bitmap = null;

  boolean cancelled = false;

  public DecodeRequest(AsyncImageDecoder owner, int key, String tag, int requestType, Object... args) {
    this.owner = owner;
    this.key = key;
    this.tag = tag;
    // elapsedRealtime is monotonic, so request ages stay correct when the wall clock changes.
    this.requestTime = SystemClock.elapsedRealtime();
    this.requestType = requestType;
    this.args = args;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof DecodeRequest && null != this.tag) {
      DecodeRequest other = (DecodeRequest) o;
      return this.tag.equals(other.tag);
    }
    return false;
  }

  @Override
  public String toString() {
    return "mKey: " + this.key + ", mRequestTime: " + this.requestTime;
  }
}
