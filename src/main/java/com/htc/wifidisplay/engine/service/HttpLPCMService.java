package com.htc.wifidisplay.engine.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.util.Log;

import com.htc.wifidisplay.engine.service.binder.IHttpLPCMServiceBinder;
import com.htc.wifidisplay.engine.service.callback.IHttpLPCMServiceEventCallback;
import com.htc.wifidisplay.engine.service.core.AllPlayHttpLPCMManager;
import com.htc.wifidisplay.engine.service.core.adapter.AllPlayControllerEventAdapter;
import com.htc.wifidisplay.engine.service.core.listener.AllPlayControllerHttpLPCMEventListener;
import com.htc.wifidisplay.engine.service.core.receiver.AllPlayMediaButtonReceiver;
import com.htc.wifidisplay.engine.service.handler.ServiceCloseSelfHandler;
import com.htc.wifidisplay.engine.service.http.WebServer;
import com.htc.wifidisplay.engine.service.http.handler.MusicUrlHandler;
import com.htc.wifidisplay.engine.service.http.handler.ThumbnailUrlHandler;
import com.htc.wifidisplay.engine.service.notification.MusicNotificationManager;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.engine.service.utils.TokenGenerator;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Service that hosts a local web server handing out music, thumbnail and LPCM stream URLs.
 * Starting and the last unbind arm a 10-minute close-self message, and binding cancels it.
 */
public class HttpLPCMService extends Service {
    static String LOG_TAG = "HttpLPCMService";

    RemoteCallbackList<IHttpLPCMServiceEventCallback> remoteCallbacks;

    public IHttpLPCMServiceBinder.Stub serviceBinder = new ServiceBinderImpl(this);
    /**
     * Static, so every instance of this service shares the adapter. It is re-created in onCreate
     * if it has been set to null.
     */
    public static AllPlayControllerEventAdapter eventAdapter = new AllPlayControllerEventAdapter();

    WebServer httpServer;
    public Map<String, String> playlist;
    public Map<String, String> thumbnailList;

    private Context appContext;

    AllPlayHttpLPCMManager manager;
    MusicNotificationManager playbackManager;

    private NotificationManager notificationManager;

    private int serviceStartId = -1;
    private AtomicInteger isServiceBound;

    private Handler closeSelfHandler;
    private int MSG_CLOSE_SELF = 0;
    private int TIMEOUT_SERVICE_CLOSE_SELF_MILLIS = 10*60*1000;

    private ThumbnailUrlHandler thumbnailHandler;

    /**
     * One server serves both file-based URLs and the LPCM stream. Each flag marks one user, and a
     * stop request from one side leaves the server running while the other flag is set.
     */
    AtomicBoolean bIsHttpServerRunningForFileBased = new AtomicBoolean(false);
    AtomicBoolean bIsHttpServerRunningForLPCM = new AtomicBoolean(false);

    private AllPlayMediaButtonReceiver mediaBtnReceiver;

    private final SecureRandom tokenRandom = new SecureRandom();

    /**
     * Masking the sign bit keeps the token non-negative, so it never contains "-". For example, a
     * raw value of -1 gives 9223372036854775807.
     */
    private String newTokenId() {
        return Long.toString(tokenRandom.nextLong() & Long.MAX_VALUE);
    }

    @Override
    public void onCreate() {
        Log.d(LOG_TAG , " [onCreate]+ ");
        super.onCreate();

        // Cancels notifications an earlier process may have left up. With START_STICKY, the
        // service can be recreated without its previous state.
        notificationManager = (android.app.NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            Log.d(LOG_TAG , " [onCreate] Cleanup Notifications!");

            notificationManager.cancel(AllPlayUtils.LPCM_NOTIFICATION_ID);
            notificationManager.cancel(AllPlayUtils.PLAYBACK_NOTIFICATION_ID);
        }

        remoteCallbacks = new RemoteCallbackList<IHttpLPCMServiceEventCallback>();
        isServiceBound = new AtomicInteger(0);

        appContext = getApplicationContext();
        manager = AllPlayHttpLPCMManager.getInstance(getApplication(), this);
        if (null == httpServer) {
            httpServer = new WebServer(this);
        }
        // Without a player manager, the controller listener is not attached and the server gets no
        // player manager.
        if (manager.getPlayerManager(appContext) != null) {
            if (null == eventAdapter) {
                eventAdapter = new AllPlayControllerEventAdapter();
            }

            manager.getPlayerManager(appContext).setControllerEventListener(eventAdapter);
            httpServer.setPlayerManager(manager.getPlayerManager(appContext));
        }
        else {
            Log.d(LOG_TAG , " manager = null ");
        }

        // The same key is removed in onDestroy. Any other key would leave this listener
        // registered.
        eventAdapter.addEventListener("CLIENT_KEY_HTTPLPCM_SERVICE", manager.getEventListener());

        // Second attempt in case the first lookup returned null. MusicNotificationManager may
        // still receive null here.
        if (notificationManager == null) {
            notificationManager = (android.app.NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        }
        playbackManager = new MusicNotificationManager(this, manager, notificationManager);
        manager.setPlaybackManager(playbackManager);

        AllPlayControllerHttpLPCMEventListener eventListener = manager.getEventListener();
        if (null != eventListener) {
            eventListener.notifManager = playbackManager;
        }

        // Token-to-path tables are reloaded so that URLs handed out before a restart can still be
        // resolved.
        playlist = AllPlayUtils.restorePlaylist(appContext);
        thumbnailList = AllPlayUtils.restoreThumbnailList(appContext);
        AllPlayUtils.printTableLog(LOG_TAG, playlist);
        AllPlayUtils.printTableLog(LOG_TAG, thumbnailList);

        registerAllPlayVolumeReceiver();

        // Created last, but before onStartCommand or onBind can run, so the close-self calls find
        // it non-null.
        closeSelfHandler = new ServiceCloseSelfHandler(this);

        Log.d(LOG_TAG , " [onCreate]- ");
    }

    /**
     * Removing first keeps at most one pending close-self message. 10*60*1000 = 600000 ms, which
     * is 10 minutes.
     */
    private void clearAndResendCloseSelfMessage() {
        if (null != closeSelfHandler) {
            closeSelfHandler.removeMessages(MSG_CLOSE_SELF);
            closeSelfHandler.sendMessageDelayed(createCloseSelfMessage(), TIMEOUT_SERVICE_CLOSE_SELF_MILLIS);
        }
    }

    private Message createCloseSelfMessage() {
       Message msg = Message.obtain();
       msg.what = MSG_CLOSE_SELF;
       // Carries the latest startId. It stays -1 if the service was only bound and never started.
       msg.arg1 = serviceStartId;
       return msg;
    }

    private void clearCloseSelfMessage() {
        if (null != closeSelfHandler) {
            closeSelfHandler.removeMessages(MSG_CLOSE_SELF);
        }
    }

    private void registerAllPlayVolumeReceiver() {
        String methodTAG = " [registerAllPlayVolumeReceiver]";
        Log.d(LOG_TAG , methodTAG + "+ ");

        final IntentFilter filter = new IntentFilter();
        mediaBtnReceiver = new AllPlayMediaButtonReceiver(manager);
        // If the action is null the filter stays empty, and the receiver is registered but matches
        // nothing.
        if (mediaBtnReceiver.VOLUME_CHANGED_ACTION != null) {
            filter.addAction(mediaBtnReceiver.VOLUME_CHANGED_ACTION);
        }
        else {
            Log.d(LOG_TAG, methodTAG + " Add action failed for VOLUME_CHANGED_ACTION");
        }

        // Only broadcasters holding this permission can reach the receiver.
        registerReceiver(mediaBtnReceiver, filter, "com.htc.permission.APP_DEFAULT", null);

        Log.d(LOG_TAG , methodTAG + "- ");
    }

    private void unregisterAllPlayVolumeReceiver() {
        String methodTAG = " [unregisterAllPlayVolumeReceiver]";
        Log.d(LOG_TAG , methodTAG + "+ ");

        // Guarded so that onDestroy does not unregister a receiver that was never created.
        if (null != mediaBtnReceiver) {
            unregisterReceiver(mediaBtnReceiver);
        }

        Log.d(LOG_TAG , methodTAG + "- ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(LOG_TAG , " [onStartCommand]+ startId = " + startId + ", intentName = " + AllPlayUtils.getIntentName(intent));

        // Kept so the close-self message refers to the most recent start.
        serviceStartId = startId;

        clearAndResendCloseSelfMessage();

        Log.d(LOG_TAG , " [onStartCommand]- ");

        // The system restarts the service after it is killed, and may then pass a null intent.
        return START_STICKY;
    }

    public IBinder onBind(android.content.Intent intent) {
        Log.d(LOG_TAG , " [onBind]+ intentName = " + AllPlayUtils.getIntentName(intent));

        // The counter is only logged. Whether the timer is cancelled does not depend on it.
        int counter = isServiceBound.incrementAndGet();
        Log.d(LOG_TAG , " [onBind] counter = " + counter);

        clearCloseSelfMessage();

        Log.d(LOG_TAG , " [onBind]- ");

        return serviceBinder;
    };

    public void onRebind(Intent intent) {
        super.onRebind(intent);

        Log.d(LOG_TAG , " [onRebind]+ intentName = " + AllPlayUtils.getIntentName(intent));

        int counter = isServiceBound.incrementAndGet();
        Log.d(LOG_TAG , " [onRebind] counter = " + counter);

        clearCloseSelfMessage();

        Log.d(LOG_TAG , " [onRebind]- serviceBound ");
    };

    public boolean onUnbind(final android.content.Intent intent) {
        Log.d(LOG_TAG , " [onUnbind]+ intentName = " + AllPlayUtils.getIntentName(intent));

        int counter = isServiceBound.decrementAndGet();
        Log.d(LOG_TAG , " [onUnbind] counter = " + counter);

        clearAndResendCloseSelfMessage();

        Log.d(LOG_TAG , " [onUnbind]- ");

        // Returning true makes later binds arrive in onRebind, which also cancels the timer.
        return true; // this enables onRebind. unbind() and bindService() can access each other.
    };

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG , " [onDestroy]+ ");

        super.onDestroy();

        unregisterAllPlayVolumeReceiver();

        if (eventAdapter != null) {
            eventAdapter.removeEventListener("CLIENT_KEY_HTTPLPCM_SERVICE");
        }

        if (manager != null && manager.getPlayerManager(appContext) != null) {
            // Unregister listener.. 
            manager.getPlayerManager(appContext).setControllerEventListener(null);
        }

        clearCloseSelfMessage();
        // From here on, clearAndResendCloseSelfMessage and clearCloseSelfMessage do nothing.
        closeSelfHandler = null;

        if (remoteCallbacks != null) {
            // Unregisters every remote callback before the list is dropped.
            remoteCallbacks.kill();
        }
        remoteCallbacks = null;

        if (isServiceBound != null) {
            isServiceBound.set(0);
        }
        isServiceBound = null;

        serviceBinder = null;
        notificationManager = null;

        if (playbackManager != null) {
            playbackManager.stopLPCMNotification();
            playbackManager.stopPlaybackNotification();
        }
        playbackManager = null;

        // stopServer sets httpServer to null whenever it exists.
        stopServer();

        if (null != playlist) {
            playlist.clear();
        }
        playlist = null;

        if (null != httpServer) {
            httpServer.release();
        }
        httpServer = null;

        if (null != manager) {
            manager.release();
        }
        manager = null;

        Log.d(LOG_TAG , " [onDestroy]- ");
    }

    /**
     * Reports false when there is no server instance.
     */
    public boolean isHttpServerRunning() {
        boolean bIsRunning = false;
        if (httpServer != null) {
            bIsRunning = httpServer.isStarted();
            Log.d(LOG_TAG , " [isHttpServerRunning] Result = " + bIsRunning);
        } else {
            Log.w(LOG_TAG, " [isHttpServerRunning] httpServer is Null. Result = " + bIsRunning);
        }
        return bIsRunning;
    }

    final boolean isNetworkNotAvailable() {
        return !AllPlayUtils.isNetworkIpAvailable(this);
    }

    /**
     * A thread can be started only once. A server is started only in state NEW, and a stopped one
     * is discarded by stopServer so the next call builds a fresh instance.
     */
    final synchronized void startServer() {
        Log.d(LOG_TAG, " [startServer]+");
        if (httpServer == null) {
            httpServer = new WebServer(this);
            if (manager.getPlayerManager(appContext) != null) {
                httpServer.setPlayerManager(manager.getPlayerManager(appContext));
            }
        }

        // start
        if (!httpServer.isStarted()) {
            if (isNew()) {
                Log.d(LOG_TAG, " [startServer] starting");
                httpServer.startThread();
            }
        }

        Log.d(LOG_TAG, " [startServer]-");
    }

    private boolean isNew() {
        boolean isNew = false;
        if (httpServer.getState() == Thread.State.NEW) {
            isNew = true;
        }

        Log.d(LOG_TAG, " web server state isNew = " + isNew);
        return isNew;
    }

    /**
     * Synchronized because binder threads and onDestroy can all call it. The thread is asked to
     * stop, interrupted and joined for at most 100 ms, and the socket is closed whether or not the
     * thread has ended by then.
     */
    final synchronized void stopServer() {
        Log.d(LOG_TAG, " [stopServer]+");

        if (httpServer != null) {
            if (httpServer.isStarted()) {
                Log.d(LOG_TAG , " [stopServer] stopping");

                httpServer.stopThread();
                httpServer.interrupt();
                try {
                    httpServer.join(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (null != httpServer.serverSocket) {
                    try {
                        httpServer.serverSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Cleared even when the server was never started, so startServer always creates a new
            // instance afterwards.
            httpServer = null;

            Log.d(LOG_TAG , " [stopServer]-");
        }
    }

    /**
     * Maps a fresh random token to the path, then refreshes the handler so it can serve the new
     * token. httpServer must already exist; callers run startServer first.
     */
    final String generateMusicURL(String Uri) {
        String tokenId = newTokenId();
        AllPlayUtils.writeCachedURL(appContext, playlist, tokenId, Uri);

        MusicUrlHandler mMusicUrlHandler = httpServer.getMusicHandler();
        if (mMusicUrlHandler != null) {
            mMusicUrlHandler.refreshPlaylist(playlist);
        }

        return httpServer.getMusicUrl(tokenId);
    }

    /**
     * Same as generateMusicURL, but the returned URL is built by getP2PMusicUrl with the manager.
     */
    final String generateP2PMusicURL(String Uri) {
        String tokenId = newTokenId();
        AllPlayUtils.writeCachedURL(appContext, playlist, tokenId, Uri);

        MusicUrlHandler mMusicUrlHandler = httpServer.getMusicHandler();
        if (mMusicUrlHandler != null) {
            mMusicUrlHandler.refreshPlaylist(playlist);
        }

        return httpServer.getP2PMusicUrl(tokenId, manager);
    }

    /**
     * Maps a fresh random token to the thumbnail path and refreshes the thumbnail handler before
     * building the URL.
     */
    final String generateThumbnailsURL(String filePath) {
        String tokenId = newTokenId();
        AllPlayUtils.writeCachedThumbnailURL(appContext, thumbnailList, tokenId, filePath);

        ThumbnailUrlHandler mThumbnailUrlHandler = httpServer.getThumbnailHandler();
        if (mThumbnailUrlHandler != null) {
            mThumbnailUrlHandler.refreshThumbnailList(thumbnailList);
        }

        return httpServer.getThumbnailUrl(tokenId);
    }

    final String generateP2PThumbnailsURL(String filePath) {
        String tokenId = newTokenId();
        AllPlayUtils.writeCachedThumbnailURL(appContext, thumbnailList, tokenId, filePath);

        ThumbnailUrlHandler mThumbnailUrlHandler = httpServer.getThumbnailHandler();
        if (mThumbnailUrlHandler != null) {
            mThumbnailUrlHandler.refreshThumbnailList(thumbnailList);
        }

        return httpServer.getP2PThumbnailUrl(tokenId, manager);
    }

    private boolean containsKey(String filePath) {
        return playlist.containsValue(filePath);
    }

    /**
     * Stops the server regardless of bIsHttpServerRunningForFileBased, and resets the token
     * generator.
     */
    public void stopLPCMStreaming()
    {
        WebServer server = httpServer;
        if (server != null) {
            server.stopStreaming(false);
        }

        stopServer();
        TokenGenerator.resetToken();
    }

    /**
     * Announces to the registered callbacks (AllPlayService) that a speaker started pulling the
     * LPCM stream of the current LPCM zone.
     */
    public void onLPCMStart() {
        RemoteCallbackList<IHttpLPCMServiceEventCallback> callbacks = remoteCallbacks;
        if (callbacks == null) {
            return;
        }
        String zoneId = ((ServiceBinderImpl) serviceBinder).getZoneId();
        synchronized (callbacks) {
            int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    callbacks.getBroadcastItem(i).onLPCMStart(zoneId);
                } catch (Exception e) {
                    Log.w(LOG_TAG, " [onLPCMStart] " + e);
                }
            }
            callbacks.finishBroadcast();
        }
    }

    /**
     * Returns "" once the server is gone, so the URL from before a stop can no longer be matched.
     */
    public String getPreviousLPCMUrl()
    {
        return (httpServer == null) ? "" : httpServer.getPreviousLPCMUrl();
    }

    public String getPreviousP2pLPCMUrl()
    {
        return (httpServer == null) ? "" : httpServer.getPreviousP2pLPCMUrl();
    }

    /**
     * Empty input gives "". A local path is returned as is. Otherwise the token in the URL is
     * looked up in thumbnailList, and the input comes back unchanged if no entry matches.
     */
    public String getLocalThumbImage(String thumbnailURL) {
        String methodTAG = " [getLocalThumbImage]";
        String thumbFile = thumbnailURL;
        if (AllPlayUtils.isStringEmpty(thumbnailURL)) {
            Log.w(LOG_TAG, methodTAG + " thumbnailURL is empty ");
            return "";
        }
        else if(AllPlayUtils.isLocalFile(thumbnailURL)) {
            Log.v(LOG_TAG, methodTAG + " thumbnailURL is already local file path");
            return thumbnailURL;
        }
        // The handler of the first server seen is kept and reused after the server is replaced.
        if (null == thumbnailHandler && null != httpServer &&
                null != httpServer.getThumbnailHandler()) {
            thumbnailHandler = httpServer.getThumbnailHandler();
        }
        if (null != thumbnailHandler) {
            String hashId = thumbnailHandler.extractHashId(thumbnailURL);
            Log.v(LOG_TAG, methodTAG + " hashId = " + hashId);
            if (null != hashId && null != thumbnailList &&
                    thumbnailList.containsKey(hashId)) {
                thumbFile = thumbnailList.get(hashId);
                Log.v(LOG_TAG, methodTAG + " file = " + thumbFile);
            }
        }
        return thumbFile;
    }

}
