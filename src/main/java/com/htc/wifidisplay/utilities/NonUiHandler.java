/*
 * Handles messages on the given looper. For message what 1, it tells the owning AsyncImageDecoder
 * to process its queued requests, so the looper decides which thread processQueue runs on. Any
 * other message is only logged.
 */
package com.htc.wifidisplay.utilities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class NonUiHandler extends Handler {

  final AsyncImageDecoder owner;

  public NonUiHandler(AsyncImageDecoder owner, Looper looper) {
    super(looper);
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    int what = msg.what;
    switch (what) {
    case 1: {
      // process queued requests
      this.owner.processQueue();
      break;
    }
    default: {
      Log.d("AsyncImageDecoder", "Something wrong in NonUiHandler.handleMessage().");
      break;
    }
    }
  }
}
