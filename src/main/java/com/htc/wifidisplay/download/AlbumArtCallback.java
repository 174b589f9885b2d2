/*
 * Listener told the final album-art result and when a server download begins.
 */
package com.htc.wifidisplay.download;

import android.graphics.Bitmap;

public interface AlbumArtCallback {

    public void resultUpdateAlbumArt(String uri, String albumArtPath, Bitmap bitmap);

    public void updateAlbumArtFromServer(String uri);
}
