/*
 * Second step after a download, run on the background thread: it stores the downloaded bitmap in
 * the file cache and passes the url, saved path and bitmap to onAlbumArtReady. Because a bitmap is
 * supplied, onAlbumArtReady notifies listeners directly instead of decoding.
 */
package com.htc.wifidisplay.download;

import android.graphics.Bitmap;

class SaveAlbumArtRunnable implements Runnable {

    final AllPlayDownloadManager manager;
    
    private Bitmap bitmap = null;
    private String url = null;
    private Object listener = null;

    SaveAlbumArtRunnable(AllPlayDownloadManager manager, String url, Bitmap bitmap, Object listener) {
        this.manager=manager;
        this.bitmap = bitmap;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (AllPlayLog.debugEnabled) {
            AllPlayLog.info("AllPlayDownloadManager", "SaveAlbumArtRunnable url = " + url);
        }
        
        String filePath = null;
        FileCache cache = manager.fileCache;
        if (cache != null) {
            if (bitmap != null) {
                filePath = cache.saveFile(url, bitmap);
                // If saving returns no path, the bitmap is still passed on with a null path.
                manager.onAlbumArtReady(url, filePath, bitmap, listener);
            } else {
                AllPlayLog.warn("AllPlayDownloadManager", "bitmap is null");
                // A failed download reaches listeners as a null path and a null bitmap.
                manager.onAlbumArtReady(url, null, null, listener);
            }
        } else {
            AllPlayLog.warn("AllPlayDownloadManager", "File cache is null return bitmap directly");
            // Without a cache, the bitmap, possibly null, is forwarded as it is, with no path.
            manager.onAlbumArtReady(url, null, bitmap, listener);
        }
    }
}
