/*
 * Runs on the given looper's thread and passes each queued EventCallback builder to the owning
 * service's broadcastMessage, so events are broadcast on this thread rather than the sender's.
 */
package com.htc.wifidisplay.engine.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.engine.service.callback.EventCallback;

class BroadcastHandler extends Handler {

    //Fields
    final AllPlayService service;

    //Constructors
    public BroadcastHandler(AllPlayService factory, Looper looper) {
        super(looper);
        service = factory;
    }

    //Methods
    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            // A null message or obj is skipped; a non-null obj must be an EventCallback.Builder or
            // the cast throws.
            EventCallback.Builder builder = (EventCallback.Builder) msg.obj;
            if (builder != null) {
                Log.d(AllPlayService.LOG_TAG, " [broadcast] [handleMessage] - msg = " + builder.type.name());
                service.broadcastMessage(builder);
            }
        }
    }
}
