/*
 * Applies album-art results to the rows of a MediaOutputDialog device list. For each result it
 * scans every adapter position and matches visible ZoneInfoItemView rows of view type 2 whose
 * AllPlayInfo thumbnail URL equals the result URL. On a match it shows the bitmap and caches it in
 * the dialog's albumArtCache, or falls back to the default album-art drawable when the bitmap is
 * null.
 */
package com.htc.wifidisplay.mediaoutput;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.htc.allplaysharemodule.view.widget.ZoneInfoItemView;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.download.AlbumArtCallback;
import com.htc.wifidisplay.vo.AllPlayInfo;

public class MediaOutputAlbumArtListener implements AlbumArtCallback {

    final MediaOutputDialog dialog;

    public MediaOutputAlbumArtListener(MediaOutputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void resultUpdateAlbumArt(String url, String filePath, Bitmap bitmap) {
        Log.i("MediaOutputDialog", "resultUpdateAlbumArt(), url = " + url + ", path = " + filePath + ", bitmap =  " + bitmap);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ((dialog.deviceListView == null) || (dialog.deviceAdapter == null)) {
            return;
        }
        int totalCount = dialog.deviceListView.getCount();

        // Declared outside the loop, so if getItemViewType throws, the previous position's type is
        // reused for this one.
        int currentViewType = -1;
        for (int i = 0; i < totalCount; i++) {
            try {
                currentViewType = dialog.deviceAdapter.getItemViewType(i);
            } catch (Exception e) {
                Log.e("MediaOutputDialog", "exception @ instance.getItemViewType, i = " + i + " , " + e.toString());
            }

            if (currentViewType == 2) {
                // getChildAt takes an index among visible children, so the adapter position is
                // offset by the first visible position; off-screen rows yield no ZoneInfoItemView
                // and are skipped.
                View v = dialog.deviceListView.getChildAt(i - dialog.deviceListView.getFirstVisiblePosition());
                if (v instanceof ZoneInfoItemView) {
                    if (null != dialog.deviceAdapter.getItem(i) && dialog.deviceAdapter.getItem(i) instanceof AllPlayInfo) {
                        AllPlayInfo allPlayInfo = (AllPlayInfo) dialog.deviceAdapter.getItem(i);
                        if ((allPlayInfo.getThumbnailURL()) != null
                                && url.equals(allPlayInfo
                                .getThumbnailURL())) {
                            if (null != bitmap) {
                                Log.w("MediaOutputDialog", "resultUpdateAlbumArt setAlbumArtBitmap from download success");
                                ((ZoneInfoItemView) v).setAlbumArtBitmap(bitmap);
                                dialog.albumArtCache.put(url, bitmap);
                            } else {
                                Log.w("MediaOutputDialog", "resultUpdateAlbumArt setAlbumArtResource download fail or uri not corrent");
                                ((ZoneInfoItemView) v).setAlbumArtResource(R.drawable.music_default_albumart_list_item);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateAlbumArtFromServer(String url) {
        Log.d("MediaOutputDialog", "updateAlbumArtFromServer: " + url);
    }
}
