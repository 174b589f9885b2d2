/*
 * Runs on the looper it was created on and turns each message with code 10000 built by
 * sendResultToUiHandler back into a resultUpdateAlbumArt call. The keys "url", "path" and "bitmap"
 * must stay in step with the manager's key fields. A message whose obj isn't an AlbumArtCallback
 * is dropped, and an empty Bundle is only logged.
 */
package com.htc.wifidisplay.download;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DownloadResultHandler extends Handler {

    final AllPlayDownloadManager manager;

    DownloadResultHandler(AllPlayDownloadManager manager) {
        this.manager=manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 10000:
            Bundle data = msg.getData();
            if (data != null) {
                String url = data.getString("url");
                String filePath = data.getString("path");
                Bitmap bitmap = (Bitmap) data.getParcelable("bitmap");
                if(msg.obj instanceof AlbumArtCallback) {
                    ((AlbumArtCallback)msg.obj).resultUpdateAlbumArt(url, filePath, bitmap);
                }
            } else {
                AllPlayLog.error("AllPlayDownloadManager", "MSG_UPDATE_ALBUM_ART_PATH ERROR");
            }
            break;
        default:
        }
    }
}
