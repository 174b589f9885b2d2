package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes image files into bitmaps on its own worker thread, one request at a time, and hands each
 * result to its listener on the thread that created the decoder. NonUiHandler runs the worker side,
 * UiHandler delivers results (2) and starts the next request (3). A request's tag is the file path;
 * its args come back unchanged in onImageDecoded.
 */
public class AsyncImageDecoder {

    final Context context;
    DecodeCallback listener;
    boolean allowNullBitmap = false;
    boolean pausable = false;
    boolean paused = false;
    private boolean enabled = false;
    final List<DecodeRequest> pendingRequests = new ArrayList<DecodeRequest>();
    private DecodeRequest current = null;
    private final HandlerThread workerThread;
    private final NonUiHandler nonUiHandler;
    private final UiHandler uiHandler;

    public AsyncImageDecoder(Context context, DecodeCallback listener) {
        this.context = context;
        this.listener = listener;
        uiHandler = new UiHandler(this);
        workerThread = new HandlerThread("AsyncImageDecoder");
        workerThread.start();
        nonUiHandler = new NonUiHandler(this, workerThread.getLooper());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            uiHandler.sendEmptyMessage(3);
        }
    }

    public void decode(int key, String path, int requestType, Object... args) {
        synchronized (pendingRequests) {
            pendingRequests.add(new DecodeRequest(this, key, path, requestType, args));
        }
        uiHandler.sendEmptyMessage(3);
    }

    /**
     * Starts the first pending request unless one is running or the decoder is off or paused.
     */
    void decodeNext() {
        synchronized (pendingRequests) {
            if (!enabled || paused || current != null || pendingRequests.isEmpty()) {
                return;
            }
            current = pendingRequests.remove(0);
        }
        nonUiHandler.sendEmptyMessage(1);
    }

    /**
     * Worker thread: decodes the running request, then posts its result and the next start.
     */
    void processQueue() {
        DecodeRequest request;
        synchronized (pendingRequests) {
            request = current;
        }
        if (request == null) {
            return;
        }
        if (!request.cancelled && request.tag != null) {
            request.bitmap = BitmapFactory.decodeFile(request.tag);
        }
        synchronized (pendingRequests) {
            current = null;
        }
        uiHandler.sendMessage(uiHandler.obtainMessage(2, request));
        uiHandler.sendEmptyMessage(3);
    }

    public void release() {
        enabled = false;
        listener = null;
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }
        uiHandler.removeCallbacksAndMessages(null);
        workerThread.quit();
    }
}
