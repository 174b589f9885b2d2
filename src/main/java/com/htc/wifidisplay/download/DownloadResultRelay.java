/*
 * Receives finished downloads from the DownloadQueue and posts a SaveAlbumArtRunnable onto the
 * manager's background thread, where saving and caching happen; with no handler the result is
 * dropped.
 */
package com.htc.wifidisplay.download;

import android.graphics.Bitmap;
import android.os.Handler;

class DownloadResultRelay implements DownloadCallback {

    final AllPlayDownloadManager manager;

    DownloadResultRelay(AllPlayDownloadManager manager) {
        this.manager=manager;
    }

    @Override
    public void onDownloadComplete(String url, Bitmap bitmap, Object listener) {
        SaveAlbumArtRunnable task = new SaveAlbumArtRunnable(manager, url, bitmap, listener);
        Handler handler = manager.nonUiHandler;
        if (handler != null)
            handler.post(task);
    }
}
