/*
 * Loads the header thumbnail off the UI thread: an http or https URI is fetched over
 * HttpURLConnection, and any other string is decoded as a local file path. The resulting bitmap,
 * or null after any failure, comes back on the UI thread. There it is stored in the dialog's
 * thumbnail field, and the list adapter is notified so the header redraws. setPlaylistItem starts
 * a new instance for each non-null thumbnail URL.
 */
package com.htc.allplaysharemodule.grouping;

import static com.htc.allplaysharemodule.grouping.SpeakerGroupDialog.TAG;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.htc.allplaysharemodule.util.AllPlayLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ThumbnailLoadTask extends AsyncTask<String, Void, Bitmap> {
    final SpeakerGroupDialog owner;

    ThumbnailLoadTask(SpeakerGroupDialog owner) {
        this.owner = owner;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Runs on a worker thread; only the first parameter is used.
        return this.downloadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the UI thread, where the adapter may be touched.
        this.applyBitmap(result);
    }

    private Bitmap decodeLocalBitmap(final String path) {
        Bitmap b = null;
        // A null or empty path yields null without touching the file system.
        if (path != null && path.length() != 0) {
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves
                // thumbnail memory at the cost of transparency.
                o.inPreferredConfig = Bitmap.Config.RGB_565;
                o.inDither = false;
                b = BitmapFactory.decodeFile(path, o);
            } catch (Exception e) {
                AllPlayLog.e(TAG, "decodeBypath failed, " + e);
            }
        }
        return b;
    }

    protected Bitmap downloadBitmap(String... uris) {
        Bitmap b = null;
        if (uris != null && uris.length > 0) {
            final String uri = uris[0];
            if (uri == null) {
                // nothing to do here
            } else if (uri.startsWith("http")) {
                URL url = null;
                try {
                    url = new URL(uris[0]);
                } catch (MalformedURLException e) {
                    AllPlayLog.d(TAG, "AsyncDownloadTask : Create url exception ");
                    e.printStackTrace();
                    return null;
                }
                InputStream inputStream = null;
                HttpURLConnection urlConnection = null;
                int httpResponseCode = 0;
                AllPlayLog.d(TAG, "AsyncDownloadTask : openconnection");
                try {
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Both the connect and read waits are capped at 60 seconds; a connect failure
                    // or timeout lands in the IOException handler below, which disconnects and
                    // returns null.
                    urlConnection.setConnectTimeout(60000);
                    urlConnection.setReadTimeout(60000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    urlConnection.connect();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    AllPlayLog.d(TAG, "AsyncDownloadTask : IOException in ex = " + ex);
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    return null;
                }
                try {
                    AllPlayLog.d(TAG, "AsyncDownloadTask : getInputStream");
                    inputStream = urlConnection.getInputStream();
                } catch (IOException ioex) {
                    AllPlayLog.d(TAG, "AsyncDownloadTask : IOException in getInputStream ioex = " + ioex);
                    return null;
                } finally {
                    try {
                        // Because this runs in finally, the response code is read even when
                        // opening the stream failed; it is only logged, and nothing below branches
                        // on it.
                        httpResponseCode = urlConnection.getResponseCode();
                    } catch (IOException ioex) {
                        AllPlayLog.d(TAG, "AsyncDownloadTask : IOException in getResponseCode ioex = " + ioex);
                        ioex.printStackTrace();
                    }
                    AllPlayLog.d(TAG, "AsyncDownloadTask : httpResponseCode = " + httpResponseCode);
                    // On failure the connection is released here; on success it stays open until
                    // the stream has been decoded and closed below.
                    if (inputStream == null) {
                        urlConnection.disconnect();
                    }
                }
                if (inputStream != null) {
                    try {
                        // decodeStream returns null for data it cannot decode, and the header then
                        // treats that as no thumbnail.
                        b = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException cex) {
                            AllPlayLog.d(TAG, "AsyncDownloadTask : IOException in close cex = " + cex);
                        }
                        urlConnection.disconnect();
                    }
                } else {
                    AllPlayLog.e(TAG, "inputStream is null");
                }
            } else {
                // get a local thumbnail
                b = decodeLocalBitmap(uri);
            }
        }
        return b;
    }

    protected void applyBitmap(Bitmap result) {
        if (this.owner.listView != null) {
            // Stores the result even when it is null, so a failed load clears any older thumbnail;
            // nothing is stored when the dialog has no list view.
            this.owner.thumbnail = result;
            final SpeakerListAdapter listAdapter = (SpeakerListAdapter) this.owner.listView.getAdapter();
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
