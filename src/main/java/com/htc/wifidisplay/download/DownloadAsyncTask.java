/*
 * Fetches one image URL over HTTP on an AsyncTask worker thread and returns the result to the
 * owning DownloadQueue on the main thread. downloadBitmap issues a GET with 30-second connect and
 * read timeouts, decodes the response and sets decoded once a stream was read. onPostExecute
 * passes the bitmap to deliverResult, which uses that flag to report, retry or fail, and then
 * tells the queue to release or reuse the URL's slot.
 */
package com.htc.wifidisplay.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadAsyncTask extends AsyncTask<String, Void, Bitmap> {

    final DownloadQueue queue;
    private DownloadTask task = null;
    private String imageUrl = null;
    private Object listener = null;
    /**
     * Set only after a response stream was obtained and read; decodeStream can still return null
     * for data that is not an image, so true does not mean the bitmap is non-null.
     */
    private boolean decoded = false;

    public DownloadAsyncTask(DownloadQueue aQueue, DownloadTask aTask) {
        queue = aQueue;

        task = aTask;
        imageUrl = aTask.getUrl();
        listener = task.getListener();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return downloadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliverResult(bitmap);
    }

    protected Bitmap downloadBitmap(String... params) {
        URL url;
        try {
            url = new URL(imageUrl);
        } catch (MalformedURLException e) {
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.info("HttpDownloader", "AsyncDownloadTask : Create url exception ");
            }
            e.printStackTrace();
            return null;
        }
        if (AllPlayLog.debugEnabled) {
            AllPlayLog.info("HttpDownloader", "AsyncDownloadTask : openconnection");
        }

        int httpResponseCode = 0;
        HttpURLConnection connection = null;
        try {
            // Any failure while opening or connecting returns null after disconnecting, which
            // deliverResult treats as an undecoded result.
            connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
        } catch (IOException e) {
            e.printStackTrace();
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.info("HttpDownloader", "AsyncDownloadTask : IOException in ex = " + e);
            }
            if (connection != null) {
                connection.disconnect();
            }
            return null;
        }

        InputStream inputStream = null;
        try {
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.info("HttpDownloader", "AsyncDownloadTask : getInputStream");
            }
            // HttpURLConnection throws here for error statuses such as 404, so non-success
            // responses also end in the catch and return null.
            inputStream = connection.getInputStream();
        } catch (IOException ioex) {
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.info("HttpDownloader", "AsyncDownloadTask : IOException in getInputStream ioex = " + ioex);
            }
            return null;
        } finally {
            // Runs on both paths; the response code is only logged and stays 0 if reading it
            // fails. The connection is closed here only when no stream was obtained, since the
            // success path still reads from it.
            try {
                httpResponseCode = connection.getResponseCode();
            } catch (IOException ex) {
                if (AllPlayLog.debugEnabled) {
                    AllPlayLog.info("HttpDownloader", "AsyncDownloadTask : IOException in getResponseCode ioex = " + ex);
                }
                ex.printStackTrace();
            }

            if (AllPlayLog.debugEnabled) {
                AllPlayLog.info("HttpDownloader", "AsyncDownloadTask : httpResponseCode = " + httpResponseCode);
            }
            if (inputStream == null) {
                connection.disconnect();
            }
        }
        if (inputStream != null) {
            Bitmap decodedBitmap;
            try {
                // The finally closes the stream and disconnects even if decoding throws, so the
                // connection is released on every outcome of the decode.
                decodedBitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
                connection.disconnect();
            }
            decoded = true;
            return decodedBitmap;
        } else {
            if (AllPlayLog.debugEnabled) {
                AllPlayLog.debug("HttpDownloader", "inputStream is null");
            }
            return null;
        }
    }

    /**
     * Runs on the main thread. A decoded result is reported and frees the slot. A failed fetch
     * while task.isFirstRequest() is true restarts silently under the same URL; otherwise a null
     * bitmap is reported and the slot freed.
     */
    protected void deliverResult(Bitmap bitmap) {
        // The callback is read at delivery time, so clearing it on the queue before then
        // suppresses the notification while the slot is still released.
        DownloadCallback callback = queue.callback;

        if (decoded) {
            if (callback != null) {
                if (AllPlayLog.debugEnabled) {
                    AllPlayLog.debug("HttpDownloader", "AsyncDownloadTask download onDownloadCompleted");
                }
                callback.onDownloadComplete(imageUrl, bitmap, listener);
            }
            queue.startNextDownload(imageUrl);
        } else {
            if (task != null && task.isFirstRequest()) {
                synchronized (queue.runningTasks) {
                    // executeDownload ignores a URL already in runningTasks, so the entry must be
                    // removed first or the retry would never start and the slot would stay taken;
                    // holding the lock keeps addTask and startNextDownload from seeing the gap.
                    queue.runningTasks.remove(imageUrl);
                    queue.executeDownload(task);
                }
            } else {
                if (callback != null) {
                    callback.onDownloadComplete(imageUrl, bitmap, listener);
                }
                queue.startNextDownload(imageUrl);
            }
        }
    }
}
