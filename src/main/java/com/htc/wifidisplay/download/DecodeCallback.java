/*
 * Receives bitmaps from AsyncImageDecoder and hands them to the manager's notifyDownloadTasks,
 * which fans them out to waiting listeners. The varags are read as url, filePath and listener,
 * matching the order in which onAlbumArtReady passes them to decode. Nothing is forwarded once the
 * manager has no result handler.
 */
package com.htc.wifidisplay.download;

import android.graphics.Bitmap;


class DecodeCallback implements com.htc.wifidisplay.utilities.DecodeCallback {

    final AllPlayDownloadManager manager;

    DecodeCallback(AllPlayDownloadManager manager) {
        this.manager=manager;
    }

    @Override
    public void onImageDecoded(int serialNumber, Bitmap bitmap, long imageSize, Object... varags) {
        if (manager.uiHandler != null) {
            if (varags != null) {
                String url = (String) varags[0];
                String filePath = (String) varags[1];
                Object listener = varags[2];
                if (AllPlayLog.debugEnabled) {
                    AllPlayLog.info("AllPlayDownloadManager", "onImageDecoded url = " + url + " filePath = " + filePath);
                }
                manager.notifyDownloadTasks(url, filePath, bitmap, listener);
            } else {
                AllPlayLog.error("AllPlayDownloadManager", "onImageDecoded varags is null");
            }
        }

    }
}
