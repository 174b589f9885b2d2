/*
 * Shared, reference-counted singleton that turns album-art URLs into a cached file path and bitmap
 * for AlbumArtCallback listeners. getAlbumArtPath posts a GetAlbumArtRunnable to a background
 * HandlerThread, which records the listener in downloadTasks and then either uses a cached or
 * local file or queues a download. Finished downloads return through DownloadResultRelay and
 * SaveAlbumArtRunnable. onAlbumArtReady then decodes a path or notifies directly, and
 * notifyDownloadTasks sends one message per waiting listener to DownloadResultHandler. getInstance
 * must come before the static request methods, and each getInstance should be paired with
 * releaseInstance.
 */
package com.htc.wifidisplay.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.htc.wifidisplay.utilities.AsyncImageDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AllPlayDownloadManager {

    private Context context = null;
    /**
     * These fields are package-private so the runnables and callbacks can reach them; fileCache
     * stays null when its initialize fails, and those helpers then skip caching.
     */
    FileCache fileCache = null;
    DownloadQueue downloadQueue = null;
    DownloadResultHandler uiHandler = null;
    private DownloadResultRelay relay = null;
    Handler nonUiHandler = null;
    private HandlerThread handlerThread = null;
    private final String key_path = "path";
    private final String key_url = "url";
    private final String key_bitmap = "bitmap";
    /**
     * Counts getInstance calls not yet matched by releaseInstance; the shared instance is torn
     * down when the count drops to zero.
     */
    private static int instanceCount = 0;
    private AsyncImageDecoder imageDecoder = null;

    /**
     * Maps each url to the listeners waiting for it, and a HashSet keeps one entry per listener
     * even if it asks twice. Every access synchronizes on this map.
     */
    private HashMap<String, Set<AlbumArtCallback>> downloadTasks = new HashMap<String, Set<AlbumArtCallback>>();

    /**
     * Message code that DownloadResultHandler matches as case 10000.
     */
    private final int albumArtMessage = 10000;
    private final String httpPrefix = "http";

    private static AllPlayDownloadManager instance = null;

    private AllPlayDownloadManager(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * Reuses the single instance, built on the application context, and counts every successful
     * call. A null context returns null and is not counted, so no releaseInstance should follow
     * it.
     */
    public static synchronized AllPlayDownloadManager getInstance(Context context) {
        if (context != null) {
            if (instance == null) {
                instance = new AllPlayDownloadManager(context.getApplicationContext());
            }
            instanceCount++;
            AllPlayLog.info("AllPlayDownloadManager", String.format("createInstance: %d", instanceCount));
        } else {
            AllPlayLog.error("AllPlayDownloadManager", "context cannot be null in createInstance");
            return null;
        }
        return instance;
    }

    /**
     * Example: two getInstance calls bring the count to 2. The first release leaves 1 and keeps
     * the instance; the second reaches 0, releases it and clears the field, so the next
     * getInstance builds a new one.
     */
    public static synchronized void releaseInstance() {
        instanceCount--;
        AllPlayLog.info("AllPlayDownloadManager", String.format("clearInstance: %d", instanceCount));
        if (instanceCount == 0 && instance != null) {
            instance.release();
            instance = null;
        }
    }

    /**
     * Static entry point for requests, always at priority 1; without a live instance the request
     * is only logged and the listener never hears back.
     */
    public static synchronized void getAlbumArtPath(String url, AlbumArtCallback listener) {
        if (AllPlayLog.debugEnabled) {
            AllPlayLog.info("AllPlayDownloadManager", "getAlbumArtPath  url = " + url);
        }
        if (instance != null) {
            instance.loadAlbumArt(url, listener, 1);
        } else {
            AllPlayLog.warn("AllPlayDownloadManager", "Need to create instance first");
        }
    }

    /**
     * Drops the listener from every pending url, so no result sent after this point reaches it.
     */
    public static synchronized void unregisterListener(AlbumArtCallback listener) {
        if (AllPlayLog.debugEnabled) {
            AllPlayLog.info("AllPlayDownloadManager", "unregisterListener");
        }
        if (instance != null) {
            instance.removeListener(listener);
        } else {
            AllPlayLog.warn("AllPlayDownloadManager", "Need to create instance first");
        }
    }

    private void initialize() {
        fileCache = new FileCache(context);
        if (!fileCache.initialize())
            fileCache = null;

        downloadQueue = new DownloadQueue();
        // The no-argument Handler constructor binds to the calling thread's looper, which is the
        // thread that first called getInstance.
        uiHandler = new DownloadResultHandler(this);
        relay = new DownloadResultRelay(this);
        // Every completed download reaches the relay, which moves saving back onto the background
        // thread.
        downloadQueue.setCallback(relay);

        // One background thread runs the Get and Save runnables in posting order, so cache lookups
        // and saves never overlap.
        handlerThread = new HandlerThread("AllPlayNonUiThread");
        handlerThread.start();
        nonUiHandler = new Handler(handlerThread.getLooper());

        imageDecoder = new AsyncImageDecoder(context, new DecodeCallback(this));
        imageDecoder.setEnabled(true);
    }

    /**
     * Empty urls skip the background thread entirely; others are wrapped in a GetAlbumArtRunnable
     * carrying the listener and priority and posted to the background handler.
     */
    private void loadAlbumArt(String url, AlbumArtCallback listener, int priority) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty url is answered at once with a null result for this listener.
            sendResultToUiHandler(url, null, null, listener);
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.warn("AllPlayDownloadManager", "url is null");
            }
        } else {
            GetAlbumArtRunnable task = new GetAlbumArtRunnable(this, url, listener);
            task.setPriority(priority);
            Handler handler = nonUiHandler;
            if (handler != null) {
                handler.post(task);
            }
        }
    }

    /**
     * Quitting the background looper first discards runnables not yet started; then the file
     * cache, pending downloads, queue callback, waiting listeners and decoder are cleared.
     */
    private void release() {
        AllPlayLog.info("AllPlayDownloadManager", "release");

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        if (fileCache != null) {
            fileCache.clearLruCache();
            fileCache = null;
        }

        if (downloadQueue != null) {
            downloadQueue.clearPending();
            downloadQueue.clearCallback();
        }

        if (downloadTasks != null) {
            synchronized (downloadTasks) {
                downloadTasks.clear();
            }
        }

        if (imageDecoder != null) {
            imageDecoder.release();
        }
    }

    /**
     * Chooses between notifying and decoding. A bitmap in hand, or no path at all, goes straight
     * to listeners, so a failed download arrives as a null path and null bitmap. A path without a
     * bitmap, as from a cache hit or a local file, is decoded first.
     */
    final void onAlbumArtReady(String url, String filePath, Bitmap bitmap, Object listener) {
        if (bitmap != null || filePath == null) {
            notifyDownloadTasks(url, filePath, bitmap, listener);
        } else {
            if (imageDecoder != null) {
                if (AllPlayLog.debugEnabled) {
                    AllPlayLog.info("AllPlayDownloadManager", " add to decode filePath = " + filePath + " url = " + url);
                }
                // The trailing url, filePath and listener arguments come back as varags 0, 1 and 2
                // in DecodeCallback.
                imageDecoder.decode(0, filePath, 0, url, filePath, listener);
            }
        }

    }

    /**
     * GetAlbumArtRunnable calls this before any lookup, so the listener is registered before a
     * result can arrive for its url.
     */
    final void addToDownloadTask(DownloadTask downloadTask) {
        synchronized (downloadTasks) {
            if (downloadTask == null) {
                AllPlayLog.error("AllPlayDownloadManager", "addToDownloadTAskList downloadTask is null");
                return;
            }
            if (downloadTask.getUrl() == null) {
                AllPlayLog.error("AllPlayDownloadManager", "addToDownloadTAskList downloadTask getUrl is null");
                return;
            }
            if (downloadTasks != null) {
                String url = downloadTask.getUrl();
                Set<AlbumArtCallback> allListeners = downloadTasks.get(url);
                if (allListeners != null) {
                    allListeners.add((AlbumArtCallback) downloadTask.getListener());
                } else {
                    Set<AlbumArtCallback> listeners = new HashSet<AlbumArtCallback>();
                    listeners.add((AlbumArtCallback) downloadTask.getListener());
                    downloadTasks.put(url, listeners);
                }
            }
        }
    }

    /**
     * With a url, every listener registered for it gets its own message and the listener argument
     * itself is not used. The entry is then removed, so a later request for that url starts fresh.
     * Example: if listeners A and B asked for the same url, one result yields two messages. A null
     * url can't be looked up, so only the passed listener is answered.
     */
    final void notifyDownloadTasks(String url, String filePath, Bitmap bitmap, Object listener) {
        synchronized (downloadTasks) {
            if (url == null) {
                AllPlayLog.error("AllPlayDownloadManager", "sendResultToDownloadTask url is null");
                sendResultToUiHandler(url, filePath, bitmap, listener);
                return;
            }
            Set<AlbumArtCallback> allListeners = downloadTasks.get(url);
            if (allListeners != null) {
                Iterator<AlbumArtCallback> iterator = allListeners.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        AlbumArtCallback cb = iterator.next();
                        sendResultToUiHandler(url, filePath, bitmap, cb);
                    }
                }
            }
            downloadTasks.remove(url);
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.info("AllPlayDownloadManager", "mDownloadTaskList size = " + downloadTasks.size());
            }
        }
    }

    public void removeListener(AlbumArtCallback listener) {
        synchronized (downloadTasks) {
            if (listener == null) {
                if (AllPlayLog.debugEnabled) {
                    AllPlayLog.warn("AllPlayDownloadManager", "unregisterListener listener is null");
                }
                return;
            }
            if (downloadTasks != null) {
                // Urls left with no listeners are collected and removed after the loop, because
                // removing from the map while iterating its key set would break the iterator.
                ArrayList<String> removedKeys = new ArrayList<String>();
                Set<String> keys = downloadTasks.keySet();
                if (keys != null) {
                    Iterator<String> iterator = keys.iterator();
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (key == null) {
                                continue;
                            }
                            Set<AlbumArtCallback> allListeners = downloadTasks.get(key);
                            if (allListeners != null) {
                                allListeners.remove(listener);
                            }
                            if (allListeners.size() <= 0) {
                                removedKeys.add(key);
                            }
                        }
                    }
                }
                int removedKeySize = removedKeys.size();
                for (int i = 0; i < removedKeySize; i++) {
                    String removedKey = removedKeys.get(i);
                    downloadTasks.remove(removedKey);
                }
                if (AllPlayLog.debugEnabled) {
                    AllPlayLog.warn("AllPlayDownloadManager", "unregisterListener listener remove listeners size = " + removedKeySize);
                }
            }
        }
    }

    /**
     * Packs the result into a Bundle under the key fields and puts the listener in msg.obj; the
     * handler delivers it on its own looper thread.
     */
    private void sendResultToUiHandler(String url, String filePath, Bitmap bitmap, Object obj) {
        Handler handler = uiHandler;
        if (handler != null) {
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.info("AllPlayDownloadManager", "sendResultToUiHandler url = " + url);
            }
            Message msg = handler.obtainMessage(albumArtMessage);
            Bundle data = new Bundle();
            data.putString(key_url, url);
            data.putString(key_path, filePath);
            data.putParcelable(key_bitmap, bitmap);
            msg.setData(data);
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

}
