/*
 * Fetches a bitmap from the src URL on a background thread through the manager's getBitmapFromURL.
 * On the UI thread it then puts that bitmap into the icon of whichever RemoteViews are set, and
 * reposts the manager's playback notification so the image appears. Callers set src and the views
 * before execute, since doInBackground reads src and onPostExecute reads the views.
 */
package com.htc.wifidisplay.engine.service.notification;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RemoteViews;

import com.htc.wifidisplay.engine.service.R;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;

class ThumbnailDownloader extends AsyncTask<Void, Void, Bitmap> {

    public RemoteViews bigView;
    public RemoteViews smallView;
    /**
     * When AllPlayUtils.isStringNotEmpty rejects this value, no download is attempted and the
     * result is null.
     */
    public String src;

    private String LOG_TAG = "ThumbnailDownloader";

    final MusicNotificationManager notificationManager;

    /* package */ ThumbnailDownloader(MusicNotificationManager notificationMgr) {
        notificationManager = notificationMgr;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;

        // If cancelled before work starts, this returns null and AsyncTask calls onCancelled
        // instead of onPostExecute.
        if (isCancelled()) {
            Log.d(LOG_TAG, "download task cancel");
        }
        else if (AllPlayUtils.isStringNotEmpty(src)) {
            bitmap = notificationManager.getBitmapFromURL(src);

            if (bitmap == null) {
                Log.d(LOG_TAG, "bitmap == null");
            }
        }
        else {
            Log.d(LOG_TAG, "url is empty");
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {

        // A null bitmap leaves both views and the notification untouched.
        if (bitmap != null) {
            Log.d(LOG_TAG, "onPostExecute");

            if (bigView != null)
                bigView.setImageViewBitmap(R.id.icon, bitmap);

            if (smallView != null)
                smallView.setImageViewBitmap(R.id.icon, bitmap);

            // Renotifying with the same ID replaces the shown notification. This is skipped when
            // the manager has no notification yet, though the views are still updated.
            if (notificationManager.notifManager != null
                    && notificationManager.boomSoundConnectNotification != null) {
                Log.d(LOG_TAG,
                        "MusicNotificationManager: [onPostExecute]  notifManager.notify PLAYBACK_NOTIFICATION_ID");
                notificationManager.notifManager.notify(AllPlayUtils.PLAYBACK_NOTIFICATION_ID,
                        notificationManager.boomSoundConnectNotification);
            }

        }
    }

    @Override
    protected void onCancelled() {

        Log.d(LOG_TAG, "onCancelled");
    }

}
