/*
 * Builds and maintains two ongoing status-bar notifications: a playback notification showing
 * track, artist and zone, album art and play/pause/prev/next/close buttons, and a smaller LPCM
 * notification showing "audio output" with a close button. Zone events arrive through
 * updatePlayerState, onGroupOrPlayListChanged, switchZone and showLPCMNotification, which compare
 * the event's lead player id with the stored leaderId and lpcmLeaderId to decide which
 * notification to rebuild. Both notifications are RemoteViews-based and are reposted with notify
 * under fixed ids, so every change to their views needs another notify before it appears. Album
 * art comes from a local file, a thumbnail path resolved by the service, or a background download
 * that reposts the playback notification when it finishes. The stop methods cancel the
 * notifications and clear the tracked ids, so nothing is shown again until a new leader is
 * adopted.
 */
package com.htc.wifidisplay.engine.service.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.htc.lib1.cc.util.NotificationUtil;
import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.HttpLPCMService;
import com.htc.wifidisplay.engine.service.R;
import com.htc.wifidisplay.engine.service.core.AllPlayHttpLPCMManager;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.engine.service.utils.LogUtil;
import com.qualcomm.qce.allplay.controllersdk.MediaItem;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MusicNotificationManager {

    private static final String LOG_TAG = "MusicNotificationManager";

	private Intent mContentIntent;

	/**
	 * Zone and lead player id of the playback notification; updatePlayerState touches that
	 * notification only when the event's leader equals leaderId; switchZone sets both and
	 * stopPlaybackNotification clears them to "".
	 */
	public String zoneId;
	public String leaderId;

	/**
	 * Close intent for the LPCM notification, built once by initLPCMNotificationIntents;
	 * lpcmLeaderId is taken from the zone's lead player in createLPCMNotification and lets
	 * updatePlayerState refresh the LPCM text.
	 */
	private Intent	mLPCMCloseIntent;
	public String	lpcmLeaderId;
	public String	lpcmZoneId;

	private Context ctx;
	private AllPlayHttpLPCMManager manager;

	/**
	 * Every use calls get() and skips its work when the service is gone.
	 */
	private WeakReference<HttpLPCMService> mService; // weak reference
	private NotificationManager             notifManager;
    /**
     * Last art path handed to updateThumbnailImage; a repeat of the same path is skipped so art is
     * not reloaded on each state event; reset to "" on stop and on STOPPED so the next item loads
     * again.
     */
    private String lastUpdatedThumbnailURL = "";

	/**
	 * A null value means the notification has not been built; updatePlayerState creates the
	 * playback one when this is null.
	 */
	private Notification   boomSoundConnectNotification     = null;
	private Notification   htcConnectNotification           = null;

    /**
     * Guards building and updating the notification objects in updatePlayerState and startLPCM.
     */
    private Object mNotificationLock = new Object ();

    /**
     * In-flight art download; at most one is kept, since each new request cancels the previous
     * one.
     */
    private ThumbnailDownloader downloader = null;

	/**
	 * ctx is the service itself and supplies package name, strings and PendingIntent contexts for
	 * the whole class.
	 */
	public MusicNotificationManager(HttpLPCMService service, AllPlayHttpLPCMManager manager, NotificationManager notifManager) {
		ctx                 = service;
		mService            = new WeakReference<HttpLPCMService>(service);
		this.manager        = manager;
		this.notifManager   = notifManager;
	}

	// Stop the MusicNotificationManager
	public void stopPlaybackNotification() {
	    Log.d(LOG_TAG, "[stopPlaybackNotification]");

        // notifManager may be null; every cancel and notify checks it first.
        if (notifManager != null) {
            notifManager.cancel(AllPlayUtils.PLAYBACK_NOTIFICATION_ID);
        }

        if (downloader != null) {
            // Cancelling keeps a late download from running onPostExecute and reposting the
            // notification after it was removed.
            downloader.cancel(true);
            downloader = null;
        }

        synchronized(mNotificationLock) {
            // Dropping the object makes the next matching updatePlayerState build a fresh
            // notification instead of updating the cancelled one.
            boomSoundConnectNotification = null;
        }

		// With leaderId empty no event can match, so the playback notification stays hidden until
		// switchZone adopts a leader again.
		zoneId = "";
		leaderId = "";
		lastUpdatedThumbnailURL = "";
	}

	// Stop the lpcm notification
	public void stopLPCMNotification() {
	    Log.d(LOG_TAG, "[stopLPCMNotification]");

        if (notifManager != null) {
            notifManager.cancel(AllPlayUtils.LPCM_NOTIFICATION_ID);
        }

        synchronized(mNotificationLock) {
            htcConnectNotification = null;
        }

		// With lpcmLeaderId empty updatePlayerState no longer refreshes LPCM, and
		// onGroupOrPlayListChanged returns early once leaderId is empty too.
		lpcmLeaderId = "";
		lpcmZoneId = "";
	}


	// Create the BoomSound Connect notification and fill it in
    private void createPlaybackNotification(Context context, PlayerState state) {
        Log.d(LOG_TAG, "[createPlaybackNotification]+");

        RemoteViews simpleContentView = new RemoteViews(ctx.getPackageName(), R.layout.specific_small_statusbar);
        RemoteViews expandedView      = new RemoteViews(context.getPackageName(), R.layout.specific_big_statusbar);

        // Must run before updatePlaybackNotification below, which indexes buttonIntents and uses
        // mContentIntent.
        initNotificationIntents(context.getApplicationContext());

        boomSoundConnectNotification = new Notification.Builder(context)
                    .setOngoing(true)
                    .setPriority(ALLPLAY_NOTIFICATION_PRIORITY)
                    .setAutoCancel(false)
                    .setStyle(new Notification.BigTextStyle())
                    .build();

        // Custom layouts are attached after build(); FLAG_NO_CLEAR keeps the notification from
        // being dismissed by clear-all.
        boomSoundConnectNotification.contentView = simpleContentView;
        boomSoundConnectNotification.bigContentView = expandedView;
        boomSoundConnectNotification.flags |= Notification.FLAG_NO_CLEAR;
        boomSoundConnectNotification.icon = R.drawable.stat_notify_jukebox;

        NotificationUtil.enableNotificationFeatures(boomSoundConnectNotification, "EXTRA_HTC_FEATURE_SPECIAL_PRIORITY");

        // Fills in text, buttons and art, then posts the notification.
        updatePlaybackNotification(context, state);

        Log.d(LOG_TAG, "[createPlaybackNotification]-");
    }

	/**
	 * Empty or missing artist names are replaced by the localized unknown-artist string.
	 */
	private String customizeArtist(String artistname) {
		if (AllPlayUtils.isStringEmpty(artistname)) {
			return ctx.getString(R.string.unknown_artist);
		} else {
			return artistname;
		}
	}

	// Update thumb image from url
    private void updateThumbnailImage(String zoneId, String albumArtPath) {
        Log.d(LOG_TAG, "[updateThumbnailImage] albumArtPath = "+ albumArtPath+" , "
                    + "lastUpdatedThumbnailURL = "+ lastUpdatedThumbnailURL+" , "
                    + "this.zoneId = "+ this.zoneId);

        // Continues only when zoneId is empty or equals the current zone; art for another zone is
        // dropped here.
        if(!AllPlayUtils.isStringNotEmpty(zoneId) || zoneId.equals(this.zoneId)) {
            //same zoneId or no zoneId
        }else {
            //different zoneId
            return;
        }

        // An empty zoneId still returns at this point, as does an empty path or a repeat; calling
        // twice with "/a.jpg" returns here the second time.
        if(AllPlayUtils.isStringEmpty(zoneId) || AllPlayUtils.isStringEmpty(albumArtPath) || lastUpdatedThumbnailURL.equals(albumArtPath)) {
            return;
        }

        // Recorded before loading, so a path that fails to load is not retried until the value is
        // reset.
        lastUpdatedThumbnailURL = albumArtPath;

        RemoteViews expandedView = null;
        RemoteViews simpleContentView = null;

        if (boomSoundConnectNotification != null) {
            expandedView = boomSoundConnectNotification.bigContentView;
            simpleContentView = boomSoundConnectNotification.contentView;
        }

        // Without both views there is nothing to draw on, so control falls through to the
        // default-art call, which tolerates null views.
        if (albumArtPath != null && expandedView != null && simpleContentView != null) {
            if (AllPlayUtils.isLocalFile(albumArtPath)) { // local path

                Log.d(LOG_TAG,"[updateThumbnailImage] isLocalFile");
                setThumbnailImage(expandedView, simpleContentView, albumArtPath);
                return;

            } else if(AllPlayUtils.isStringNotEmpty(albumArtPath) && !albumArtPath.startsWith("http://")) {
                setDefaultNotificationAlbum(simpleContentView, expandedView);
                return;
            } else {
                // albumArtPath is replaced by whatever the service returns, so a later download
                // uses that value rather than the original URL.
                HttpLPCMService service = mService.get();
                if (service != null) {
                    albumArtPath = service.getLocalThumbImage(albumArtPath);
                    Log.d(LOG_TAG,"[updateThumbnailImage] getLocalThumbImage = "+ albumArtPath);
                    if(AllPlayUtils.isLocalFile(albumArtPath)) {
                        Log.d(LOG_TAG,"[updateThumbnailImage] isLocalFile setThumbnailImage");
                        setThumbnailImage(expandedView, simpleContentView, albumArtPath);
                        return;
                    }
                } else {
                    Log.d(LOG_TAG,"[updateThumbnailImage] service == null");
                }

                // Reached when the service is gone or its result is not a local file; the empty
                // case falls through to the default art.
                if(AllPlayUtils.isStringNotEmpty(albumArtPath)) { //not empty then start download
                   Log.d(LOG_TAG,"[updateThumbnailImage] bitmap albumArtPath = "+ albumArtPath);
                   updateRemoteBitmap(expandedView, simpleContentView, albumArtPath);
                   return;
               }
            }
        }

        setDefaultNotificationAlbum(simpleContentView, expandedView);
    }

	/**
	 * Replaces any pending download so only the most recent URL's bitmap is applied to the views.
	 */
	private void updateRemoteBitmap(RemoteViews expandedView,RemoteViews simpleContentView, String src) {
	    if (downloader != null) {
	        downloader.cancel(true);
	    }
	    downloader = new ThumbnailDownloader();
	    downloader.smallView = simpleContentView;
	    downloader.bigView = expandedView;
	    downloader.src = src;
	    downloader.execute();
	}

    /**
     * Inner class so onPostExecute can reach notifManager and boomSoundConnectNotification; src
     * and the two views must be set before execute().
     */
    class ThumbnailDownloader extends AsyncTask<Void, Void, Bitmap> {
        private String LOG_TAG = "ThumbnailDownloader";
        public String src;
        public RemoteViews smallView;
        public RemoteViews bigView;

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;

            // A task cancelled before it started skips the network fetch.
            if (isCancelled()) {
                Log.d(LOG_TAG, "download task cancel");
                return null;
            } else if (AllPlayUtils.isStringNotEmpty(src)) {
                bitmap = getBitmapFromURL(src);
                if(bitmap == null) {
                    Log.d(LOG_TAG, "bitmap == null");
                }
            } else {
                Log.d(LOG_TAG, "url is empty");
            }
            return bitmap;
    	}

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result leaves the views with whatever icon they already had; no default is
            // set here.
            if (result != null) {
                Log.d(LOG_TAG, "onPostExecute");

                if (bigView != null) {
                    bigView.setImageViewBitmap(R.id.icon, result);
                }

                if (smallView != null) {
                    smallView.setImageViewBitmap(R.id.icon, result);
                }

                // The bitmap only shows after a repost; this is skipped once
                // stopPlaybackNotification has nulled the notification.
                if (notifManager != null && boomSoundConnectNotification != null) {
                    Log.d(LOG_TAG, "MusicNotificationManager: [onPostExecute]  notifManager.notify PLAYBACK_NOTIFICATION_ID");
                    notifManager.notify(AllPlayUtils.PLAYBACK_NOTIFICATION_ID,
                            boomSoundConnectNotification);
                }
            }
        }

        /**
         * Runs instead of onPostExecute after cancel(true), so cancelled results never reach the
         * views.
         */
        @Override
        protected void onCancelled() {
            Log.d(LOG_TAG, "onCancelled");
        }
    }

    /**
     * Returns null for an empty src, an IOException (including a malformed URL, which is a
     * subclass) or data BitmapFactory cannot decode; the stream and connection are released in
     * every case.
     */
    private Bitmap getBitmapFromURL(String src) {
        InputStream input = null;
        HttpURLConnection connection= null;
        Bitmap bitmap = null;

        try {
            if(AllPlayUtils.isStringEmpty(src)) return null;

            connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();

            bitmap = BitmapFactory.decodeStream(input);
            Log.d(LOG_TAG, "bitmap decoding");
            return bitmap;

        } catch (IOException e) {
            return null;
        } finally {
            try {
                if(input != null) {
                    input.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            if(connection != null) connection.disconnect();
        }
    }

    /**
     * decodeFile returns null for a missing or unreadable file, which falls back to the default
     * art.
     */
    private void setThumbnailImage(RemoteViews expandedView, RemoteViews simpleContentView,String albumArtPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap resultImage = BitmapFactory.decodeFile(albumArtPath, opts);
        if (resultImage == null) {
            setDefaultNotificationAlbum(simpleContentView, expandedView);
            return;
        }

        expandedView.setImageViewBitmap(R.id.icon, resultImage);
        simpleContentView.setImageViewBitmap(R.id.icon, resultImage);
    }

	/**
	 * Order must match the *_INTENT_ID constants below: index 0 pause, 1 play, 2 prev, 3 next, 4
	 * close.
	 */
	private final String [] buttonActions = {
			AllPlayService.PAUSE_ACTION,
			AllPlayService.PLAY_ACTION,
			AllPlayService.PREV_ACTION,
			AllPlayService.NEXT_ACTION,
			AllPlayService.CLOSE_ACTION
	};
	
	/**
	 * Parallel to buttonActions and filled lazily by initNotificationIntents.
	 */
	private Intent[] buttonIntents = new Intent[buttonActions.length];
	private static final String ACTION_ALLPLAY_PLAYBACKVIEWER = "com.htc.intent.action.ALLPLAY_PLAYBACKVIEWER";

	private static final String EXTRA_ZONE_ID = "extra_zone_id";
	private static final int PAUSE_INTENT_ID = 0;
	private static final int PLAY_INTENT_ID  = 1;
	private static final int PREV_INTENT_ID  = 2;
	private static final int NEXT_INTENT_ID  = 3;
	private static final int CLOSE_INTENT_ID = 4;
	/**
	 * Shown as the track title when the zone has no current item.
	 */
	private static final String EMPTY_TITILE = "---- ----";
	private static final int ALLPLAY_NOTIFICATION_PRIORITY = 5;

	/**
	 * Builds only empty slots, so later calls keep the zone extras that resetZoneId has already
	 * put on existing intents.
	 */
	private void initNotificationIntents(Context context) {
	    String action;

		for (int i = 0; i < buttonIntents.length; i++) {
			if (buttonIntents[i] == null) {
				buttonIntents[i] = new Intent (context, AllPlayService.class);
				action = buttonActions[i];
				buttonIntents[i].setAction(action);
                // Replaces the component with AllPlayService.ClassName in ctx's package.
                buttonIntents[i].setClassName(ctx, AllPlayService.ClassName);
			}
		}

		// The content intent takes the zoneId current at first build; resetZoneId updates its
		// extra afterwards.
		if(mContentIntent == null) {
			mContentIntent = new Intent(ACTION_ALLPLAY_PLAYBACKVIEWER);
			mContentIntent.addCategory("android.intent.category.DEFAULT");
			mContentIntent.putExtra(EXTRA_ZONE_ID, zoneId);
			mContentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}

    /**
     * The new extras reach already-issued PendingIntents because they are requested again with
     * FLAG_UPDATE_CURRENT.
     */
    private void resetZoneId(String zoneId) {
        Log.d(LOG_TAG , "[resetZoneId] zoneId = "+ zoneId);

        for (int i = 0; i < buttonIntents.length; i++) {
            if(buttonIntents[i] != null) {
                buttonIntents[i].putExtra(AllPlayService.ZONE_ID, zoneId);
            }
        }

        if(mContentIntent != null) {
            mContentIntent.putExtra(EXTRA_ZONE_ID, zoneId);
        }

        this.zoneId = zoneId;
    }

	/**
	 * Built once; resetLPCMZoneId attaches the zone extra.
	 */
	private void initLPCMNotificationIntents(Context context) {
		if (mLPCMCloseIntent == null) {
			mLPCMCloseIntent = new Intent (context, AllPlayService.class);
			mLPCMCloseIntent.setAction(AllPlayService.LPCM_CLOSE_ACTION);
            mLPCMCloseIntent.setClassName(ctx, AllPlayService.ClassName);
		}
	}

    private void resetLPCMZoneId(String zoneId) {
        Log.d(LOG_TAG , "[resetLPCMZoneId] zoneId = "+ zoneId);

        if(mLPCMCloseIntent != null) {
            mLPCMCloseIntent.putExtra(AllPlayService.ZONE_ID, zoneId);
        }

        this.lpcmZoneId= zoneId;
    }

	/**
	 * leaderId must be non-null, since equals is called on it; an event can refresh the LPCM
	 * notification, the playback notification or both.
	 */
	public void updatePlayerState(String zoneId, PlayerState playerState, String leaderId) {
	    Log.d(LOG_TAG, "[updatePlayerState] zoneId = " + zoneId + " , this.zoneId = " + this.zoneId + " , this.lpcmZoneId = "+ this.lpcmZoneId+" , playerState = " + getPlayerStateString(playerState) +" , leaderId = "+ LogUtil.logPartSensitive(leaderId));

		HttpLPCMService service = mService.get();
		if (service != null) {
		    synchronized(mNotificationLock) {
                if(!AllPlayUtils.isStringEmpty(zoneId)) {
                    // The LPCM text is refreshed only on PLAYING, using the zone's display name or
                    // "" when the zone is unknown.
                    if (leaderId.equals(lpcmLeaderId)) {
                        if(PlayerState.PLAYING.equals(playerState)) {
                            Zone currentZone = manager.queryZoneById(zoneId);
                            updateLPCMNotification(zoneId, currentZone != null ? AllPlayUtils.getDisplayName(currentZone):"");
                        }
                    }
                    
                    if(leaderId.equals(this.leaderId)) {
                        // The playback notification is filled from this.zoneId, not the zoneId
                        // argument; switchZone sets this.zoneId before calling here.
                        if(boomSoundConnectNotification == null) {
                            createPlaybackNotification(service, playerState);
                        }else {
                            updatePlaybackNotification(service, playerState);
                        }
                    }
                }
		    }
		} else {
			Log.e(LOG_TAG,"[updatePlayerState] service == null || manager != null");
		}
	}

    /**
     * Requires boomSoundConnectNotification to be non-null and the intents to be built, as
     * createPlaybackNotification ensures on the first call.
     */
    private void updatePlaybackNotification(Context context, PlayerState playerState) {
        Log.d(LOG_TAG, "[updatePlaybackNotification] zoneId ="+ this.zoneId+ " ,state = "+ getPlayerStateString(playerState));
        // An unknown zone is handled as having no current item.
        Zone zone = manager.queryZoneById(zoneId);

        // Check if the item is the LPCM one
        boolean isLPCMItem = false;
        boolean hasCurrentItem = false;
        MediaItem curItem = zone != null ? zone.getCurrentItem() : null;
        if(zone != null && curItem != null) {
            isLPCMItem = AllPlayUtils.isLPCMItem(curItem);
            if(isLPCMItem) Log.d(LOG_TAG,"[updatePlaybackNotification] isLPCM");
            hasCurrentItem = true;

            Log.d(LOG_TAG, "[updatePlaybackNotification]  Current Item Exist");
        }

        // PlayBack device name
        String name = AllPlayUtils.getDisplayName(zone);

        // Puts the zone extra on the button intents, which initNotificationIntents does not do.
        resetZoneId(this.zoneId);

        // Clearing the last path makes the same art load again when playback resumes.
        if(PlayerState.STOPPED.equals(playerState)) {
            lastUpdatedThumbnailURL = "";
        }

        // Retrieve the layouts
        RemoteViews expandedView      = boomSoundConnectNotification.bigContentView;
        // These are the notification's own view objects, so the edits below take effect at the
        // notify call at the end.
        RemoteViews simpleContentView = boomSoundConnectNotification.contentView;

        // The button group is shown only for a regular current item
        int visibilityValue = View.INVISIBLE;
        // Stays "" unless there is a regular current item, which makes the art step below choose
        // the default.
        String imageURL = "";

        // Three cases: a regular item shows title, artist and controls; an LPCM item shows "audio
        // output" with controls hidden; no item shows the "---- ----" title with controls hidden.
        if ((!isLPCMItem) && hasCurrentItem) {
            String artistName = "";
            String trackName  = "";

            if (hasCurrentItem) {
                artistName = curItem.getArtist();
                trackName = curItem.getTitle();
                // Resolved through the service; "" when the service is gone or the lookup throws.
                imageURL = getThumbnailPath(curItem.getThumbnailUrl());
            }

            // Handle the title
            simpleContentView.setTextViewText(R.id.trackname, trackName);
            expandedView.setTextViewText(R.id.trackname, trackName);

            // Handle the artist
            simpleContentView.setTextViewText(R.id.artistzone, ctx.getString(R.string.notification_artist_zone, name, customizeArtist(artistName)));
            // Formats the zone name and artist (unknown-artist text when empty) through the
            // notification_artist_zone string resource.
            expandedView.setTextViewText(R.id.artistzone, ctx.getString(R.string.notification_artist_zone, name, customizeArtist(artistName)));

            // BUFFERING and TRANSITIONING match neither branch, so the icon and click target from
            // the previous update stay.
            if (PlayerState.PLAYING.equals(playerState)) {
                // Change the play button to pause
                expandedView.setImageViewResource(R.id.playpauseimagebtn, R.drawable.icon_btn_pause_light);
                simpleContentView.setImageViewResource(R.id.playpauseimagebtn, R.drawable.icon_btn_pause_light);

                // Handle playpause button event.
                expandedView.setOnClickPendingIntent(R.id.playpauseimagebtn, PendingIntent.getService(
                        context.getApplicationContext(), 0, buttonIntents[PAUSE_INTENT_ID], PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent that has
                // the same action.
                simpleContentView.setOnClickPendingIntent(R.id.playpauseimagebtn, PendingIntent.getService(
                        context.getApplicationContext(), 0, buttonIntents[PAUSE_INTENT_ID], PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else if (PlayerState.PAUSED.equals(playerState) || PlayerState.STOPPED.equals(playerState)) {
                // Change the pause button to play
                expandedView.setImageViewResource(R.id.playpauseimagebtn, R.drawable.icon_btn_play_light);
                simpleContentView.setImageViewResource(R.id.playpauseimagebtn, R.drawable.icon_btn_play_light);

                // Handle play button event.
                simpleContentView.setOnClickPendingIntent(R.id.playpauseimagebtn, PendingIntent.getService(
                        context.getApplicationContext(), 1, buttonIntents[PLAY_INTENT_ID], PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                expandedView.setOnClickPendingIntent(R.id.playpauseimagebtn, PendingIntent.getService(
                        context.getApplicationContext(), 1, buttonIntents[PLAY_INTENT_ID], PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }

            // Handler the next button event.
            simpleContentView.setOnClickPendingIntent(R.id.nextbtn, PendingIntent.getService(
                    context.getApplicationContext(), 0, buttonIntents[NEXT_INTENT_ID], PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            // Only the expanded layout gets a prev click target; the compact one wires next only.
            expandedView.setOnClickPendingIntent(R.id.prevbtn, PendingIntent.getService(
                    context.getApplicationContext(), 0, buttonIntents[PREV_INTENT_ID], PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            expandedView.setOnClickPendingIntent(R.id.nextbtn, PendingIntent.getService(
                    context.getApplicationContext(), 0, buttonIntents[NEXT_INTENT_ID], PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            // Controls become visible only for a regular current item.
            visibilityValue = View.VISIBLE;
        } else {
            // LPCM and empty cases show the zone name alone as the second line.
            simpleContentView.setTextViewText(R.id.artistzone, name);
            expandedView.setTextViewText(R.id.artistzone, name);

            if (isLPCMItem) {
                simpleContentView.setTextViewText(R.id.trackname, ctx.getString(R.string.audio_output));
                expandedView.setTextViewText(R.id.trackname, ctx.getString(R.string.audio_output));
                
            }
            
            // With no current item the empty title is shown.
            if (!hasCurrentItem) {
                // There is no current item in the playlist, alert user that no audio is being played
                simpleContentView.setTextViewText(R.id.trackname, EMPTY_TITILE);
                expandedView.setTextViewText(R.id.trackname, EMPTY_TITILE);
            }
        }

        // Handle the close button event.
        simpleContentView.setOnClickPendingIntent(R.id.close_button, PendingIntent.getService(
                context.getApplicationContext(), 0, buttonIntents[CLOSE_INTENT_ID], PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Close is wired in every case, so the notification can always be dismissed through the
        // service.
        expandedView.setOnClickPendingIntent(R.id.close_button, PendingIntent.getService(
                context.getApplicationContext(), 0, buttonIntents[CLOSE_INTENT_ID], PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Open the playback viewer when the notification is tapped.
        boomSoundConnectNotification.contentIntent = PendingIntent.getActivity(context, 0, mContentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Hide or show the button group.
        simpleContentView.setViewVisibility(R.id.playpauseimagebtn, visibilityValue);
        // Visibility is applied after the branch so that an LPCM or empty update hides controls
        // left visible by an earlier regular update.
        simpleContentView.setViewVisibility(R.id.prevbtn, visibilityValue);
        simpleContentView.setViewVisibility(R.id.nextbtn, visibilityValue);

        expandedView.setViewVisibility(R.id.playpauseimagebtn, visibilityValue);
        expandedView.setViewVisibility(R.id.prevbtn, visibilityValue);
        expandedView.setViewVisibility(R.id.nextbtn, visibilityValue);

        // Show the album art, or the default one
        if((!isLPCMItem) && !AllPlayUtils.isStringEmpty(imageURL) && hasCurrentItem) {
            // updateThumbnailImage may return early for a repeated path, leaving the current icon
            // as is.
            updateThumbnailImage(this.zoneId, imageURL);
        } else {
            setDefaultNotificationAlbum(simpleContentView, expandedView);
        }

        // Posting with the same id replaces the notification already shown.
        if(notifManager != null) {
            Log.d(LOG_TAG, "[updatePlaybackNotification]  notifManager.notify PLAYBACK_NOTIFICATION_ID");
            notifManager.notify(AllPlayUtils.PLAYBACK_NOTIFICATION_ID, boomSoundConnectNotification);
        }
    }

    /**
     * Returns "" when the service is gone or getLocalThumbImage throws.
     */
    private String getThumbnailPath(String path) {
        String thumbnailPath = "";

        HttpLPCMService service = mService.get();
        if (service != null) {
            try {
                thumbnailPath = service.getLocalThumbImage(path);
                Log.d(LOG_TAG, "getThumbnailPath thumbnailPath = " + thumbnailPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return thumbnailPath;
    }

    /**
     * Log label only; null or an unmatched state yields "nuknow".
     */
    private String getPlayerStateString(PlayerState state) {
        String stateString = "nuknow";

        if(PlayerState.BUFFERING.equals(state)) {
           stateString = "BUFFERING";
        } else if(PlayerState.PAUSED.equals(state)) {
           stateString = "PAUSED";
        } else if(PlayerState.PLAYING.equals(state)) {
            stateString = "PLAYING";
        }
        else if(PlayerState.STOPPED.equals(state)) {
            stateString = "STOPPED";
        }
        else if(PlayerState.TRANSITIONING.equals(state)) {
            stateString = "TRANSITIONING";
        }

        return stateString;
    }

	/**
	 * Nothing happens unless at least one leader is tracked and the zone has an id.
	 */
	public void onGroupOrPlayListChanged(Zone zone) {
	    Log.d(LOG_TAG, "[onGroupChanged]+ leaderId = " + LogUtil.logPartSensitive(leaderId) + " ,lpcmLeaderId =" + LogUtil.logPartSensitive(lpcmLeaderId) + ", zone.getID() = "+ (zone != null ? zone.getID() : null));

		if((AllPlayUtils.isStringEmpty(leaderId) 
		        && AllPlayUtils.isStringEmpty(lpcmLeaderId))
		        || zone == null
		        || AllPlayUtils.isStringEmpty(zone.getID())) {
			return;
		}

		List<Player> slaves = zone.getPlayers();
        Log.d(LOG_TAG, "[onGroupChanged]  name = " + AllPlayUtils.getDisplayName(zone) + " , players size = " + slaves.size());

        // The first player matching either leader triggers switchZone; for players [A, B] with
        // leaderId B and lpcmLeaderId A, A matches first and switchZone runs without resetting the
        // playback zone.
        for (Player item : slaves) {
            if (item != null && !AllPlayUtils.isStringEmpty(item.getID())) {
                if (item.getID().equals(leaderId) || item.getID().equals(lpcmLeaderId)) {
                    switchZone(zone.getID(), item.getID().equals(leaderId));
                    break;
                }
            }
        }

        Log.d(LOG_TAG, "[onGroupChanged]-");
	}

    /**
     * The lead player id is "" when the zone has no lead player.
     */
    public void switchZone(String zoneId, boolean isResetZoneID) {
        Log.d(LOG_TAG, "[switchZone]+ zoneId = " + zoneId + " , isResetZoneID = " + isResetZoneID);
        if (AllPlayUtils.isStringEmpty(zoneId) || manager == null)
            return;

        Zone zone = manager.queryZoneById(zoneId);
        if (zone == null) {
            Log.e(LOG_TAG, "[switchZone] zone == null ");
            return;
        }

        String leadPlayerId = "";

        if (zone.getLeadPlayer() == null) {
            leadPlayerId = "";
        } else {
            leadPlayerId = zone.getLeadPlayer().getID();
        }

        // Adopting the zone's leader makes the following updatePlayerState match leaderId, so the
        // playback notification follows this zone.
        if (isResetZoneID) {
            this.leaderId = leadPlayerId;
            resetZoneId(zoneId);
        }

        // When isResetZoneID is false, the playback notification changes only if the zone's leader
        // already equals leaderId.
        updatePlayerState(zoneId, zone.getPlayerState(), leadPlayerId);
        Log.d(LOG_TAG, "[switchZone]-");
    }

    /**
     * With a current item and LPCM in the playlist, the LPCM notification is rebuilt; with no
     * current item it is stopped; a current item without LPCM leaves it unchanged.
     */
    public void showLPCMNotification(String zoneId) {
        Log.d(LOG_TAG, "[showLPCMNotification]+ zoneId = " + zoneId);
        if(!AllPlayUtils.isStringEmpty(zoneId) && manager != null) {
            Zone zoneObject = manager.queryZoneById(zoneId);
            if (zoneObject == null) {
                Log.e(LOG_TAG, "[showLPCMNotification]- manager.queryZoneById = null");
                return;
            }

            // The same zone is only logged; the notification is rebuilt anyway.
            if (zoneId.equals(this.lpcmZoneId)) {
                Log.d(LOG_TAG, "[showLPCMNotification] the same zoneId = " + zoneId);
            }

            MediaItem currentItem = zoneObject.getCurrentItem();

            if (currentItem != null) {
                if(manager.isLPCMInPlaylist(zoneId)) {
                    Log.d(LOG_TAG, "[showLPCMNotification] startLPCM notification");
                    startLPCM(zoneId);
                }
            } else {
                Log.d(LOG_TAG, "[showLPCMNotification] stop foreground");
                stopLPCMNotification();
            }

            Log.d(LOG_TAG, "[showLPCMNotification]-");
        }
    }

	/**
	 * Creation runs only while the service is alive and under the same lock as updatePlayerState.
	 */
	private void startLPCM(String zoneId) {
		Service service = mService.get();
		if (service != null) {
            Log.d(LOG_TAG, "[startLPCM] zoneId = "+ zoneId);
            synchronized(mNotificationLock) {
                createLPCMNotification(zoneId);
            }
			
		}
	}

	/**
	 * Builds a new notification on every call, using only the compact layout with play/pause and
	 * next hidden.
	 */
	private void createLPCMNotification(String zoneId) {
	    Log.d(LOG_TAG, "[createLPCMNotification]+ zoneId = " + zoneId);
        RemoteViews simpleContentView = new RemoteViews(ctx.getPackageName(), R.layout.specific_small_statusbar);
        simpleContentView.setViewVisibility(R.id.playpauseimagebtn, View.INVISIBLE);
        simpleContentView.setViewVisibility(R.id.nextbtn, View.INVISIBLE);
        simpleContentView.setTextViewText(R.id.trackname, ctx.getString(R.string.audio_output));

        // The close intent must exist before resetLPCMZoneId puts the zone extra on it and before
        // it is wrapped in a PendingIntent.
        initLPCMNotificationIntents(ctx.getApplicationContext());
        resetLPCMZoneId(zoneId);
        // A null expanded view is skipped, so only the compact layout gets the default art.
        setDefaultNotificationAlbum(simpleContentView, null);

        // Handle the close button for the simple notification
        simpleContentView.setOnClickPendingIntent(R.id.close_button, PendingIntent.getService(
                ctx.getApplicationContext(), 0, mLPCMCloseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Create the notification
        htcConnectNotification = new Notification.Builder(ctx)
                    .setOngoing(true)
                    .setPriority(ALLPLAY_NOTIFICATION_PRIORITY)
                    .setAutoCancel(false)
                    .build();

        htcConnectNotification.contentView = simpleContentView;
        htcConnectNotification.flags |= Notification.FLAG_NO_CLEAR;

        Intent openMediaOutIntent = new Intent();
        htcConnectNotification.icon = R.drawable.stat_notify_media_link_play;

        // Tapping opens MediaOutputActivity by explicit component in the com.htc.wifidisplay
        // package.
        openMediaOutIntent.setClassName("com.htc.wifidisplay", "com.htc.wifidisplay.activities.MediaOutputActivity");
        openMediaOutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        htcConnectNotification.contentIntent = PendingIntent.getActivity(ctx, 0, openMediaOutIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationUtil.enableNotificationFeatures(htcConnectNotification, "EXTRA_HTC_FEATURE_SPECIAL_PRIORITY");

        // Find out which leaderId we are connected with.
        Zone zoneObject = manager.queryZoneById(zoneId);
        // Recording the lead player here lets updatePlayerState find later events for this LPCM
        // zone; it stays unchanged when the zone is unknown.
        String playerName = "";
        if(zoneObject != null) {           
            lpcmLeaderId = zoneObject.getLeadPlayer() == null ? "" : zoneObject.getLeadPlayer().getID();
            playerName = AllPlayUtils.getDisplayName(zoneObject);
        }

        // Sets the device name and posts the notification.
        updateLPCMNotification(zoneId, playerName);

        Log.d(LOG_TAG, "[createLPCMNotification]-");
    }

    /**
     * Does nothing until createLPCMNotification has built the notification; otherwise it sets the
     * name, refreshes the zone extra and reposts.
     */
    private void updateLPCMNotification(String zoneId, String name) {
        Log.d(LOG_TAG, "[updateLPCMNotification] +");
        if (htcConnectNotification != null && htcConnectNotification.contentView != null) {
            htcConnectNotification.contentView.setTextViewText(R.id.artistzone, name); // Dynamic device name
            resetLPCMZoneId(zoneId);

            if(notifManager != null) {
                Log.d(LOG_TAG, "[updateLPCMNotification]  notifManager.notify LPCM_NOTIFICATION_ID");
                notifManager.notify(AllPlayUtils.LPCM_NOTIFICATION_ID, htcConnectNotification);
            }
            
        }
        Log.d(LOG_TAG, "[updateLPCMNotification] -");
    }

    /**
     * The compact and expanded layouts use different default drawables; null views are skipped.
     */
    private void setDefaultNotificationAlbum(
            RemoteViews simpleContentView, RemoteViews expandedView) {

        if (simpleContentView != null) {
            simpleContentView.setImageViewResource(R.id.icon, R.drawable.music_default_albumart_list_item);
        }

        if (expandedView != null) {
            expandedView.setImageViewResource(R.id.icon, R.drawable.music_default_albumart_detail);
        }
    }

}
