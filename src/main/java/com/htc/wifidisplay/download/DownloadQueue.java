/*
 * Schedules image downloads so each URL has at most one DownloadAsyncTask running, starting tasks
 * directly while fewer than three run and otherwise parking them in a priority queue ordered by
 * PriorityComparator. Each finished download calls startNextDownload, which drops its URL from
 * runningTasks and starts the queue's head. runningTasks is both the shared record of active
 * downloads and the lock taken by addTask, startNextDownload, clearPending and the retry path in
 * DownloadAsyncTask.
 */
package com.htc.wifidisplay.download;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Queue;

public class DownloadQueue {

    private final int timeout = 30000;

    HashMap<String, DownloadAsyncTask> runningTasks = null;
    private final int maxConcurrent = 3;

    Queue<DownloadTask> pendingQueue = null;
    Queue<DownloadTask> unusedQueue = null;
    DownloadCallback callback = null;

    public DownloadQueue() {
        runningTasks = new HashMap<String, DownloadAsyncTask>();
        PriorityComparator comparator = new PriorityComparator(this);
        // PriorityQueue polls the smallest element first, so with PriorityComparator a lower
        // getPriority() value is started earlier; the capacity of 10 is only an initial size.
        pendingQueue = new PriorityQueue<DownloadTask>(10, comparator);
    }

    public void addTask(DownloadTask aDownloadTask) {
        synchronized (runningTasks) {
            if (runningTasks == null) {
                AllPlayLog.error("HttpDownloader", "DownloadTask list is null");
            }
            else if (aDownloadTask == null) {
                AllPlayLog.error("HttpDownloader", "download task is null");
            }
            else if (runningTasks.size() >= maxConcurrent) {
                // Removing a pending task with the same URL first means the newer task replaces
                // it, so addTask keeps at most one pending entry per URL.
                removeIdenticalPreloadTask(aDownloadTask);
                pendingQueue.add(aDownloadTask);
            }
            else {
                removeIdenticalPreloadTask(aDownloadTask);
                executeDownload(aDownloadTask);
            }
        }
    }

    private void removeIdenticalPreloadTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.debug("HttpDownloader", "downloadTask is null");
            }
            return;
        }
        String url = downloadTask.getUrl();
        if (TextUtils.isEmpty(url)) {
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.debug("HttpDownloader", "removeIdenticalPreloadTask url is null");
            }
            return;
        }
        Iterator<DownloadTask> itrPendingQueue = pendingQueue.iterator();

        if (itrPendingQueue != null) {
            DownloadTask downloadTaskInPendingQueue = null;
            while (itrPendingQueue.hasNext()) {
                downloadTaskInPendingQueue = itrPendingQueue.next();
                if (null != downloadTaskInPendingQueue && url.equals(downloadTaskInPendingQueue.getUrl())) {
                    break;
                }
                // Cleared on every miss so that, if the loop ends without a match, nothing is
                // removed; on a match the break keeps it, so only the first task with that URL is
                // taken out.
                downloadTaskInPendingQueue = null;
            }

            if (null != downloadTaskInPendingQueue) {
                pendingQueue.remove(downloadTaskInPendingQueue);
            }
        }
        else {
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.debug("HttpDownloader", "removeIdenticalPreloadTask iterator is null");
            }
        }
    }

    public void setCallback(DownloadCallback aCallback) {
        callback = aCallback;
    }

    public void clearCallback() {
        callback = null;
    }

    /**
     * Callers hold the runningTasks lock, since this method updates the map without taking it. A
     * task whose URL is already running is neither started nor queued.
     */
    final void executeDownload(DownloadTask downloadTask) {
        if (downloadTask == null) {
            AllPlayLog.error("HttpDownloader", "executeDownload downloadTask is null");
            return;
        }

        String url = downloadTask.getUrl();

        if (AllPlayLog.debugEnabled) {
            AllPlayLog.debug("HttpDownloader", "executeDownload url = " + url);
        }
        if (runningTasks == null) {
            return;
        }
        if (!runningTasks.containsKey(url)) {
            DownloadAsyncTask task = new DownloadAsyncTask(this, downloadTask);
            runningTasks.put(url, task);
            task.execute((String)null);
        }
        else {
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.debug("HttpDownloader", "executeDownload task already exist = ");
            }
        }
    }

    void startNextDownload(String removeTask) {
        synchronized (runningTasks) {
            if (runningTasks == null) {
                AllPlayLog.error("HttpDownloader", "mDownloadTasks is null in startNextDownload");
                return;
            }
            runningTasks.remove(removeTask);
            if (runningTasks.size() > maxConcurrent) {
                return;
            }
            // Starts at most one pending task per finished download; if its URL is already
            // running, executeDownload skips it and no other pending task starts this round.
            if (pendingQueue.size() > 0) {
                DownloadTask downloadTask = pendingQueue.poll();
                if (downloadTask != null) {
                    executeDownload(downloadTask);
                } else {
                    AllPlayLog.error("HttpDownloader", "downloadtask is null");
                }
            }
        }
    }

    /**
     * Only queued tasks are dropped; downloads already running finish and still report through the
     * callback if one is set.
     */
    public void clearPending() {
        synchronized (runningTasks) {
            if (pendingQueue != null) {
                pendingQueue.clear();
            }
        }
    }
}
