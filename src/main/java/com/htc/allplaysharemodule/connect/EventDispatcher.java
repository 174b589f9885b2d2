/*
 * Owns one HandlerThread and sends listener registration and service-event delivery through its
 * Handler, so the unlocked ArrayList of listeners is touched only by tasks running on that thread.
 * Callers post work, and shutdown drops queued work, clears the list and stops the thread.
 */
package com.htc.allplaysharemodule.connect;

import android.os.Handler;
import android.os.HandlerThread;

import com.htc.wifidisplay.engine.service.callback.IAllPlayServiceEventCallback;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    static final String TAG = EventDispatcher.class.getSimpleName();
    private HandlerThread thread = null;
    private Handler handler = null;
    List<AllPlayListener> listeners = new ArrayList<>();
    private IAllPlayServiceEventCallback serviceCallback;

    public EventDispatcher() {
        serviceCallback = new ServiceEventCallback(this);
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
    }
    /**
     * Pending tasks are removed first and then the clear task is queued. quitSafely still runs
     * that task before the looper stops, and the nulled handler makes post ignore later work.
     */
    protected void shutdown() {
        ClearListenersTask runnable = new ClearListenersTask(this);
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.post(runnable);
            handler = null;
        }
        if(thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }
    void post(Runnable runnable) {
        // read once: shutdown() may clear the field meanwhile
        Handler handler = this.handler;
        if(handler != null) {
            handler.post(runnable);
        }
    }
    /**
     * The add is applied asynchronously, so the listener misses events already queued ahead of it.
     */
    protected void addListener(AllPlayListener listener) {
        AddListenerTask runnable = new AddListenerTask(this, listener);
        post(runnable);
    }
    protected void removeListener(AllPlayListener listener) {
        RemoveListenerTask runnable = new RemoveListenerTask(this, listener);
        post(runnable);
    }
    protected IAllPlayServiceEventCallback getServiceCallback() {
        return serviceCallback;
    }
}
