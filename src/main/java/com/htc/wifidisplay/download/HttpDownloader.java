/*
 * Downloads images over HTTP into Bitmaps, with at most three fetches running at a time. enqueue
 * first drops any queued task with the same URL, then either starts the new task at once or parks
 * it in a priority queue ordered by TaskComparator. activeTasks maps each running URL to its
 * AsyncTask, and its monitor guards both collections. Each fetch runs on an AsyncTask worker, and
 * its result reaches the single registered listener on the main thread. onTaskFinished then frees
 * the slot and starts the next queued task. A fetch that failed before decoding is restarted when
 * its task reports isFirstRequest.
 */
package com.htc.wifidisplay.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Queue;

public class HttpDownloader {
    /**
     * Applied to both the connect and the read phase, in milliseconds, so a stalled server ends a
     * fetch after 30 seconds per phase.
     */
    private final int timeoutMs = 30000;
    private final int maxConcurrent = 3; // running task count at which new tasks are queued
    /**
     * Read at delivery time rather than at enqueue time, so clearing it drops the results of
     * fetches that are still running.
     */
    private DownloadListener listener = null;
    /**
     * Keyed by URL, so at most one fetch per URL runs at a time; also serves as the lock for
     * pendingQueue.
     */
    HashMap<String, AsyncDownloadTask> activeTasks = null;
    /**
     * poll returns the task TaskComparator ranks lowest, which is the lowest priority value.
     */
    Queue<DownloadTask> pendingQueue = null;
    Queue<DownloadTask> spareQueue = null;

    /**
     * bm is null when the fetch or the decode fails; tag is the listener object taken from the
     * DownloadTask.
     */
    interface DownloadListener {
        void onDownloadCompleted(String url, Bitmap bm, Object tag);
    }

    public HttpDownloader() {
        activeTasks = new HashMap<String, AsyncDownloadTask>();
        final TaskComparator comparator = new TaskComparator(HttpDownloader.this);
        pendingQueue = new PriorityQueue<DownloadTask>(10, comparator);
    }

    /**
     * Example: with three fetches running, a new task for URL u replaces any queued task for u and
     * waits. With two running, it starts at once, unless u is already running, in which case
     * executeDownload drops it.
     */
    public void enqueue(DownloadTask task) {
        synchronized (activeTasks) {
            if (activeTasks == null) {
                HtcLog.error("HttpDownloader", "DownloadTask list is null");
                return;
            }

            if (task == null) {
                HtcLog.error("HttpDownloader", "download task is null");
                return;
            }

            if (activeTasks.size() >= maxConcurrent) {
                removeDuplicate(task);
                pendingQueue.add(task);
            } else {
                removeDuplicate(task);
                executeDownload(task);
            }
        }
    }

    /**
     * Removes only the first task with the same URL found in iteration order; a task with a null
     * or empty URL removes nothing.
     */
    private void removeDuplicate(DownloadTask downloadTask) {
        if (downloadTask == null) {
            if (HtcLog.debugEnabled) HtcLog.debug("HttpDownloader", "downloadTask is null");
            return;
        }

        final String taskUrl = downloadTask.getUrl();
        if (TextUtils.isEmpty(taskUrl)) {
            if (HtcLog.debugEnabled) HtcLog.debug("HttpDownloader", "removeIdenticalPreloadTask url is null");
            return;
        }

        final Iterator<DownloadTask> iterator = pendingQueue.iterator();
        if (iterator != null) {
            DownloadTask duplicateTask = null;
            while (iterator.hasNext()) {
                final DownloadTask currentTask = iterator.next();
                if (currentTask != null) {
                    final String currentTaskUrl = currentTask.getUrl();
                    if (taskUrl.equals(currentTaskUrl)) {
                        duplicateTask = currentTask;
                        break;
                    }
                }
            }

            if (duplicateTask != null) {
                pendingQueue.remove(duplicateTask);
            }
        } else {
            if (HtcLog.debugEnabled) HtcLog.debug("HttpDownloader", "removeIdenticalPreloadTask iterator is null");
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Callers hold the activeTasks lock. The URL is registered before execute, so a concurrent
     * enqueue for the same URL sees it as running. The single null parameter is ignored, because
     * fetchBitmap reads the URL from its own field.
     */
    private void executeDownload(DownloadTask downloadTask) {
        if (downloadTask == null) {
            HtcLog.error("HttpDownloader","executeDownload downloadTask is null");
            return;
        }

        final String url = downloadTask.getUrl();
        if (HtcLog.debugEnabled)
            HtcLog.debug("HttpDownloader", "executeDownload url = " + url);

        if (activeTasks != null) { 
            if (!activeTasks.containsKey(url)) {
                final AsyncDownloadTask task = new AsyncDownloadTask(downloadTask);
                activeTasks.put(url, task);
                task.execute((String) null);
            } else { 
                if (HtcLog.debugEnabled) 
                    HtcLog.debug("HttpDownloader", "executeDownload task already exist = ");
                }
        }
    }

    /**
     * Removing the finished URL frees one slot, and one queued task is polled and started. A
     * polled task whose URL is still running is discarded by executeDownload rather than requeued.
     */
    private void onTaskFinished (String url) {
        synchronized (activeTasks) {
            if (activeTasks == null) {
                HtcLog.error("HttpDownloader", "mDownloadTasks is null in startNextDownload");
                return;
            }
            activeTasks.remove(url);
            if (activeTasks.size() <= maxConcurrent) {
                if (pendingQueue.size() > 0) {
                    DownloadTask downloadTask = pendingQueue.poll();
                    if (downloadTask != null) {
                        executeDownload(downloadTask);
                    } else {
                        HtcLog.error("HttpDownloader","downloadtask is null");
                    }
                }
            }
        }
    }

    /**
     * Only waiting tasks are dropped; fetches already running still complete and notify the
     * listener.
     */
    public void clearPending() {
        synchronized (activeTasks) {
            if (pendingQueue != null) {
                pendingQueue.clear();
            }
        }
    }

    class AsyncDownloadTask extends AsyncTask<String, Integer, Bitmap> {
        private DownloadTask task = null;
        private String url = null;
        private Object tag = null;
        /**
         * Set only after the stream opened and decodeStream ran, even if decoding yielded null.
         * False therefore means the failure came before decoding, and deliverResult treats that as
         * retryable.
         */
        private boolean decoded = false;
        public AsyncDownloadTask(DownloadTask task) {
            this.task = task;
            this.url = task.getUrl();
            this.tag = task.getListener();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return fetchBitmap(params);
        }

        /**
         * Steps: parse the URL, connect with GET and the timeouts, open the stream, then decode.
         * Each failing step returns null and leaves decoded false.
         */
        protected Bitmap fetchBitmap(String... params) {
            URL u = null;
            InputStream is = null;
            HttpURLConnection conn = null;
            try {
                u = new URL(url);
            } catch (MalformedURLException e) {
                if (HtcLog.debugEnabled)
                    HtcLog.info("HttpDownloader", "AsyncDownloadTask : Create url exception ");
                e.printStackTrace();
                return null;
            }
            if (HtcLog.debugEnabled) HtcLog.info("HttpDownloader", "AsyncDownloadTask : openconnection");
            try {
                conn = (HttpURLConnection) u.openConnection();
                conn.setConnectTimeout(timeoutMs);
                conn.setReadTimeout(timeoutMs);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
            } catch (IOException e) {
                e.printStackTrace();
                if (HtcLog.debugEnabled)
                    HtcLog.info("HttpDownloader", "AsyncDownloadTask : IOException in ex = " + e);
                if (conn != null) {
                    conn.disconnect();
                }
                return null;
            }
            // The response code is only logged, never checked. HttpURLConnection makes
            // getInputStream throw for statuses of 400 or above, which lands in the catch below.
            int httpResponseCode = 0;
            try {
                if (HtcLog.debugEnabled)
                    HtcLog.info("HttpDownloader", "AsyncDownloadTask : getInputStream");
                is = conn.getInputStream();
            } catch (IOException ioex) {
                if (HtcLog.debugEnabled)
                    HtcLog.info("HttpDownloader", "AsyncDownloadTask : IOException in getInputStream ioex = " + ioex);
                return null;
            } finally {
                // Returns the response code returned by the HTTP fetch.
                try {
                    httpResponseCode = conn.getResponseCode();
                } catch (IOException ioex) {
                    if (HtcLog.debugEnabled)
                        HtcLog.info("HttpDownloader", "AsyncDownloadTask : IOException in getResponseCode ioex = " + ioex);
                    ioex.printStackTrace();
                }
                if (HtcLog.debugEnabled)
                    HtcLog.info("HttpDownloader", "AsyncDownloadTask : httpResponseCode = " + httpResponseCode);
                // The finally block runs even after the catch returns. With no stream, the
                // connection is released here; with a stream, it stays open until decoding below
                // finishes.
                if (is == null) {
                    conn.disconnect();
                }
            }

            if (is == null) {
                if (HtcLog.debugEnabled)
                    HtcLog.debug("HttpDownloader", "inputStream is null");
                return null;
            }
            Bitmap ret = null;
            try {
                // decodeStream returns null for data it cannot decode as an image. The finally
                // block closes the stream and disconnects even if decoding throws.
                ret = BitmapFactory.decodeStream(is);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                conn.disconnect();
            }
            this.decoded = true;
            return ret;
        }

        /**
         * Three paths. A decoded result goes to the listener and frees the slot. An undecoded
         * result whose task reports isFirstRequest is restarted under the lock, keeping the slot,
         * and the listener is not told. Any other undecoded result reaches the listener as null
         * and frees the slot.
         */
        protected void deliverResult(Bitmap result) {
            DownloadListener l = HttpDownloader.this.listener;

            if (decoded) {
                if (l != null) {
                    if (HtcLog.debugEnabled)
                        HtcLog.debug("HttpDownloader", "AsyncDownloadTask download onDownloadCompleted");
                    l.onDownloadCompleted(url, result, this.tag);
                }
                onTaskFinished(url);
            } else {
                if (task != null && task.isFirstRequest()) {
                    synchronized (activeTasks) {
                        activeTasks.remove(url);
                        // Removing the entry first is required, since executeDownload skips URLs
                        // already in activeTasks; it then registers a fresh AsyncDownloadTask for
                        // the same task.
                        executeDownload(task);
                    }
                } else {
                    if (l != null) {
                        l.onDownloadCompleted(url, result, this.tag);
                    }
                    onTaskFinished(url);
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            deliverResult(result);
        }
    }


}
