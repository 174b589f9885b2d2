/*
 * Delivers decode results and decode-next signals on the thread whose Looper this Handler is bound
 * to, and works on the owning decoder's fields directly. A finished request goes to the decoder's
 * listener when one can take it. Otherwise its bitmap is recycled, and a pausable decoder also
 * queues the request at the front of pendingRequests.
 */
package com.htc.wifidisplay.utilities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class UiHandler extends Handler {
    final AsyncImageDecoder decoder;

    UiHandler(AsyncImageDecoder decoder) {
        this.decoder = decoder;
    }

    @Override 
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2 : // decode result ready
            DecodeRequest request = (DecodeRequest) msg.obj;

            // Requests with a null bitmap are dropped unless allowNullBitmap is set.
            if ((request != null) && ((request.bitmap != null) || decoder.allowNullBitmap)) {
                if (decoder.pausable) {
                    if ((decoder.listener == null) || decoder.paused) {
                        if (request.bitmap != null) {
                            request.bitmap.recycle();
                            request.bitmap = null;
                        }

                        // Index 0 puts it first in pendingRequests, holding no bitmap while it
                        // waits.
                        decoder.pendingRequests.add(0, request);
                    } else {
                        decoder.listener.onImageDecoded(request.key, request.bitmap, request.requestTime, request.args);
                    }
                } else {
                    if (decoder.listener != null)
                        decoder.listener.onImageDecoded(request.key, request.bitmap, request.requestTime, request.args);
                    else if (request.bitmap != null) {
                        request.bitmap.recycle();
                        request.bitmap = null;
                    }
                }
            }

            break;
        case 3 : // decode next request
            decoder.decodeNext();
            break;
        default :
            Log.d("AsyncImageDecoder", "Something wrong in mUiHandler.handleMessage()");
            break;
        }
    }
}
