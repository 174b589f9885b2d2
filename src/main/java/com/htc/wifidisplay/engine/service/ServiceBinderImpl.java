package com.htc.wifidisplay.engine.service;

import android.util.Log;

import com.htc.wifidisplay.engine.service.binder.IHttpLPCMServiceBinder;
import com.htc.wifidisplay.engine.service.callback.IHttpLPCMServiceEventCallback;
import com.htc.wifidisplay.engine.service.http.WebServer;
import com.htc.wifidisplay.engine.service.http.handler.MusicUrlHandler;
import com.htc.wifidisplay.engine.service.pcm.PCMReader;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.engine.service.utils.TokenGenerator;
import com.qualcomm.qce.allplay.controllersdk.MediaItem;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.io.File;

/**
 * AIDL entry point for clients. Incoming calls run on binder threads, not the main thread, and
 * work directly on the service's fields.
 */
class ServiceBinderImpl extends IHttpLPCMServiceBinder.Stub {

    final HttpLPCMService service;

    ServiceBinderImpl (HttpLPCMService service) {
        this.service = service;
    }

    /**
     * Returns "" if there is no network, the zone id is empty, or the PCM reader exists but has
     * not started. A null reader counts as ready.
     */
    @Override
    public String startLPCM(String zoneId) {
        Log.d(HttpLPCMService.LOG_TAG, " [startLPCM]+ zoneId = " + zoneId);

        String uri = "";

        if (service.isNetworkNotAvailable() || 
                AllPlayUtils.isZoneIdEmpty(zoneId)) {
            Log.d(HttpLPCMService.LOG_TAG, " [startLPCM]- not available");
            return uri;
        }

        // Set before the server starts. It stops stopHttpServer from shutting down the server
        // while LPCM uses it.
        service.bIsHttpServerRunningForLPCM.set(true);
        service.startServer();
        if (null != service.httpServer) {
            service.httpServer.startStreaming ();
        }

        PCMReader pcmReader = PCMReader.getInstatnce(service);
        if (pcmReader != null && !pcmReader.isStarted()) {
            Log.d(HttpLPCMService.LOG_TAG, " [startLPCM]- PCM not started");
            if (null != service.httpServer) {
                service.httpServer.stopStreaming(false);
            }
            if (!service.bIsHttpServerRunningForFileBased.get()) {
                service.stopServer();
            }
            service.bIsHttpServerRunningForLPCM.set(false);
            return uri;
        }

        // Blocks until the web server has a port, before the URL is read.
        delayGenerateUrl();
        uri = (service.httpServer != null) ? service.httpServer.getLPCMUrl() : "";

        Log.d(HttpLPCMService.LOG_TAG, " [startLPCM]- ");
        return uri;
    }

    @Override
    public void registerCallback(IHttpLPCMServiceEventCallback cb) {
        Log.d(HttpLPCMService.LOG_TAG, " [registerCallback]+");
        service.remoteCallbacks.register(cb);
        Log.d(HttpLPCMService.LOG_TAG, " [registerCallback]-");
    }

    @Override
    public void unregisterCallback(IHttpLPCMServiceEventCallback cb) {
        Log.d(HttpLPCMService.LOG_TAG, " [unregisterCallback]+");
        service.remoteCallbacks.unregister(cb);
        Log.d(HttpLPCMService.LOG_TAG, " [unregisterCallback]-");
    }

    @Override
    public boolean stopLPCM(String zoneId, boolean isViewExpired) {
        Log.d(HttpLPCMService.LOG_TAG, " [stopLPCM]+ zoneId = " + zoneId);

        if (null != service.httpServer) {
            service.httpServer.stopStreaming(isViewExpired);
        }

        // stop the server if the music is over.
        if (!service.bIsHttpServerRunningForFileBased.get()) {
            service.stopServer();
        } else {
            Log.d(HttpLPCMService.LOG_TAG, " [stopLPCM] Server also is running for File Based. Not stopped");
        }

        service.bIsHttpServerRunningForLPCM.set(false);

        TokenGenerator.resetToken();

        Log.d(HttpLPCMService.LOG_TAG, " [stopLPCM]-");

        return true;
    }

    @Override
    public boolean startHttpStreaming () {
        String TAG = " [WebServer.startHttpStreaming]";
        Log.d(HttpLPCMService.LOG_TAG, TAG+"+ ");

        boolean bResult = (service.httpServer != null) ? service.httpServer.startHttpStreaming() : false;

        Log.d(HttpLPCMService.LOG_TAG, TAG+"- ");

        return bResult;
    }

    @Override
    public void stopHttpStreaming () {
        String TAG = " [WebServer.stopHttpStreaming]";
        Log.d(HttpLPCMService.LOG_TAG, TAG+"+ ");

        if (service.httpServer != null) {
            service.httpServer.stopHttpStreaming ();
        }

        Log.d(HttpLPCMService.LOG_TAG, TAG+"- ");
    }

    @Override
    public String generateURL(String fileName) {
        Log.d(HttpLPCMService.LOG_TAG, " [generateURL]+ filePath = " + fileName);

        String uri = "";

        if (service.isNetworkNotAvailable() || 
                AllPlayUtils.isStringEmpty(fileName)) {
            Log.d(HttpLPCMService.LOG_TAG, " [generateURL] filePath is empty ");
            return uri;
        }

        File file = new File(fileName);
        boolean isExists = AllPlayUtils.checkFileExisted(file);
        if(!isExists) {
            Log.d(HttpLPCMService.LOG_TAG, " [generateURL] file not existed ");
            Log.d(HttpLPCMService.LOG_TAG, " [generateURL]- ");
            return "";
        }

        boolean bRefreshPlaylist = false;
        // No refresh is needed here, because generateMusicURL refreshes the handler after adding
        // the new token.
        startHttpServer(bRefreshPlaylist);

        delayGenerateUrl();
        uri = service.generateMusicURL(fileName);

        Log.d(HttpLPCMService.LOG_TAG, " [generateURL] generate Uri = " + uri);

        return uri;
    }

    @Override
    public String generateP2PURL(String fileName) {
        Log.d(HttpLPCMService.LOG_TAG, " [generateP2PURL]+ filePath = " + fileName);
        String uri = "";

        if (AllPlayUtils.isStringEmpty(fileName)) {
            Log.d(HttpLPCMService.LOG_TAG, " [generateP2PURL] filePath is empty ");
            return uri;
        }

        File file = new File(fileName);
        boolean isExists = AllPlayUtils.checkFileExisted(file);
        if(!isExists) {
            Log.d(HttpLPCMService.LOG_TAG, " [generateP2PURL] file not existed ");
            Log.d(HttpLPCMService.LOG_TAG, " [generateP2PURL]- ");
            return "";
        }

        boolean bRefreshPlaylist = false;
        startHttpServer(bRefreshPlaylist);

        delayGenerateUrl();
        uri = service.generateP2PMusicURL(fileName);

        Log.d(HttpLPCMService.LOG_TAG, " [generateP2PURL] generate Uri = " + uri);

        return uri;
    }

    // Waits until the web server has been assigned a port.
    private void delayGenerateUrl(){
        while (WebServer.SERVER_PORT == 0) {
            synchronized (this) {
                try {
                    wait (100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public void showFirstTimePlayingNotification(String zoneId) {
        Log.d(HttpLPCMService.LOG_TAG, " [showFirstTimePlayingNotification]+ zoneId = " + zoneId);

        if (AllPlayUtils.isZoneIdEmpty(zoneId) ||
                service.manager == null || service.playbackManager == null) {
            return;
        }

        Zone zone = service.manager.queryZoneById(zoneId);
        if (null == zone) {
            Log.d(HttpLPCMService.LOG_TAG, " [showFirstTimePlayingNotification] zone not found");
            return;
        }
        service.playbackManager.switchZone(zoneId, true /* forceUpdate */);

        Log.d(HttpLPCMService.LOG_TAG, " [showFirstTimePlayingNotification]-");
    }

    @Override
    public String generateThumbnailURL(String fileName) {
        Log.v(HttpLPCMService.LOG_TAG, " [generateThumbnailURL]+ filePath = " + fileName);

        String uri = "";

        if (service.isNetworkNotAvailable() || 
                AllPlayUtils.isStringEmpty(fileName)) {
            Log.d(HttpLPCMService.LOG_TAG, " [generateThumbnailURL] filePath is empty ");
            return uri;
        }

        File file = new File(fileName);
        boolean isExists = AllPlayUtils.checkFileExisted(file);
        if(!isExists) {
            Log.v(HttpLPCMService.LOG_TAG, " [generateThumbnailURL] file not existed ");
            Log.v(HttpLPCMService.LOG_TAG, " [generateThumbnailURL]-");
            return "";
        }

        boolean bRefreshPlaylist = false;
        startHttpServer(bRefreshPlaylist);

        delayGenerateUrl();
        uri = service.generateThumbnailsURL(fileName);

        Log.v(HttpLPCMService.LOG_TAG, " [generateThumbnailURL] generate Uri = " + uri);

        Log.v(HttpLPCMService.LOG_TAG, " [generateThumbnailURL]-");

        return uri;
    }

    @Override
    public String getLocalThumbnailURL(String thumbnailURL) {
        Log.v(HttpLPCMService.LOG_TAG, " [getLocalThumbnailURL]+ thumbnailURL = " + thumbnailURL);
        String thumbFile = service.getLocalThumbImage(thumbnailURL);
        Log.v(HttpLPCMService.LOG_TAG, " [getLocalThumbnailURL]- ");
        return thumbFile;
    }

    @Override
    public void showPausedNotification(String zoneId) {
        Log.d(HttpLPCMService.LOG_TAG, " [showPausedNotification]+ zoneId = " + zoneId);
        updateStates(zoneId);
    }

    @Override
    public void showPlayingNotification(String zoneId) {
        Log.d(HttpLPCMService.LOG_TAG, " [showPlayingNotification]+ zoneId = " + zoneId);
        updateStates(zoneId);
    }

    /**
     * Shared by the paused and playing calls. Both push the zone's current player state, with ""
     * as the player id when the zone has no lead player.
     */
    private void updateStates(String zoneId) {
        if (AllPlayUtils.isZoneIdEmpty(zoneId) ||
                service.manager == null || service.playbackManager == null) {
            return;
        }

        Zone zone = service.manager.queryZoneById(zoneId);
        if (null == zone) {
            Log.d(HttpLPCMService.LOG_TAG, " [updateStates] zone not found");
            return;
        }

        // update PlayerId;
        String leadPlayerId = zone.getLeadPlayer() == null ? "" : zone.getLeadPlayer().getID();
        service.playbackManager.updatePlayerState(zoneId, zone.getPlayerState(), leadPlayerId);

        Log.d(HttpLPCMService.LOG_TAG, " [updateStates]- ");
    }

    @Override
    public void closeLPCMNotification() {
        Log.d(HttpLPCMService.LOG_TAG, " [closeLPCMNotification]+");
        if (null != service.playbackManager) {
            service.playbackManager.stopLPCMNotification();
            Log.d(HttpLPCMService.LOG_TAG, " [closeLPCMNotification]-");
        }
    }

    @Override
    public void closeNotification() {
        Log.d(HttpLPCMService.LOG_TAG, " [closeNotification]+");
        if (null != service.playbackManager) {
            service.playbackManager.stopPlaybackNotification();
            Log.d(HttpLPCMService.LOG_TAG, " [closeNotification]-");
        }
    }

    @Override
    public void switchZone(String zoneId) {
        Log.d(HttpLPCMService.LOG_TAG, " [switchZone]+ zoneId = " + zoneId);

        if (null != service.playbackManager) {
            service.playbackManager.switchZone(zoneId, true /* forceUpdate */);
            Log.d(HttpLPCMService.LOG_TAG, " [switchZone]- ");
        }
    }

    @Override
    public String startP2pLPCM(String zoneId) {
        Log.d(HttpLPCMService.LOG_TAG, " [startP2pLPCM]+ zoneId = " + zoneId);

        String uri;

        if (AllPlayUtils.isZoneIdEmpty(zoneId)) {
            Log.d(HttpLPCMService.LOG_TAG, " [startP2pLPCM]- not available");
            return "";
        }

        service.startServer();
        service.httpServer.startStreaming();

        delayGenerateUrl();

        uri = service.httpServer.getP2pLPCMUrl();
        if (AllPlayUtils.isStringEmpty(uri)) {
            Log.d(HttpLPCMService.LOG_TAG, " [startP2pLPCM]- gen p2p url failed");
            Log.d(HttpLPCMService.LOG_TAG, " [startP2pLPCM]- ");

            service.httpServer.stopStreaming(false);
            return "";
        }

        Log.d(HttpLPCMService.LOG_TAG, " [startP2pLPCM]- url = " + uri);
        Log.d(HttpLPCMService.LOG_TAG, " [startP2pLPCM]- ");

        return uri;
    }

    @Override
    public boolean isSelfLPCMStreaming(String zoneId) {
        Log.d(HttpLPCMService.LOG_TAG, " [isSelfLPCMStreaming]+ zoneId = " + zoneId);

        if (AllPlayUtils.isZoneIdEmpty(zoneId) || service.manager == null) {
            Log.d(HttpLPCMService.LOG_TAG, " [isSelfLPCMStreaming]- not available");
            return false;
        }

        Zone zone = service.manager.queryZoneById(zoneId);
        if (null == zone) {
            Log.d(HttpLPCMService.LOG_TAG, " [isSelfLPCMStreaming]- not available");
            return false;
        }

        if (service.manager != null && service.manager.queryLPCMItem(zone)) {
            MediaItem item = zone.getPlaylist().getItemAt(0);
            if (item != null) {
                if (!AllPlayUtils.isLPCMItem(item)) {
                    Log.d(HttpLPCMService.LOG_TAG, "[isSelfLPCMStreaming] not LPCMItem");
                    return false;
                }

                String originalItemurl = item.getStreamUrl();
                String previousUrl;
                boolean configured = AllPlayUtils.isZoneConfigured(zone, service.manager);
                if (configured) {
                    previousUrl = service.getPreviousLPCMUrl();
                } else {
                    previousUrl = service.getPreviousP2pLPCMUrl();
                }

                if (AllPlayUtils.isStringEmpty(previousUrl)) {
                    Log.d(HttpLPCMService.LOG_TAG, "[isSelfLPCMStreaming] previousUrl is null");
                    return false;
                }

                if (AllPlayUtils.isStringNotEmpty(previousUrl) && !previousUrl.equals(originalItemurl)) {
                    Log.d(HttpLPCMService.LOG_TAG, "[isSelfLPCMStreaming] not matched");
                    return false;
                }

                // check play state
                if (AllPlayUtils.isStringNotEmpty(previousUrl) && previousUrl.equals(originalItemurl) && zone.getPlayerState() != PlayerState.STOPPED) {
                    Log.d(HttpLPCMService.LOG_TAG, "[isSelfLPCMStreaming] matched");
                    return true;
                }
            } else {
                Log.d(HttpLPCMService.LOG_TAG, "[isSelfLPCMStreaming]- item is null");
                return false;
            }
        }
        return false;
    }

    @Override
    public void showLPCMNotification(String zoneId) {
        Log.d(HttpLPCMService.LOG_TAG, " [showLPCMNotification]+ zoneId = " + zoneId);

        if (AllPlayUtils.isZoneIdEmpty(zoneId)) {
            Log.d(HttpLPCMService.LOG_TAG, " [showLPCMNotification]- not available");
            return;
        }

        if (service.playbackManager != null) {
            service.playbackManager.showLPCMNotification(zoneId);
            Log.d(HttpLPCMService.LOG_TAG, " [showLPCMNotification]- ");
        }
    }

    @Override
    public String generateP2PThumbnailURL(String filePath) {
        Log.d(HttpLPCMService.LOG_TAG, " [generateP2PThumbnailURL]+ filePath = " + filePath);

        String uri = "";

        if (AllPlayUtils.isStringEmpty(filePath)) {
            Log.d(HttpLPCMService.LOG_TAG, " [generateP2PThumbnailURL] filePath is empty ");
            return uri;
        }

        File file = new File(filePath);
        boolean isExists = AllPlayUtils.checkFileExisted(file);
        if(!isExists) {
            Log.d(HttpLPCMService.LOG_TAG, " [generateP2PThumbnailURL] file not existed ");
            Log.d(HttpLPCMService.LOG_TAG, " [generateP2PThumbnailURL]-");
            return "";
        }

        service.startServer();

        delayGenerateUrl();
        uri = service.generateP2PThumbnailsURL(filePath);

        Log.d(HttpLPCMService.LOG_TAG, " [generateP2PThumbnailURL] generate Uri = " + uri);

        Log.d(HttpLPCMService.LOG_TAG, " [generateP2PThumbnailURL]-");

        return uri;
    }

    @Override
    public void stopHttpServer() {
        Log.d(HttpLPCMService.LOG_TAG, " [stopHttpServer]+");

        if (null != service.httpServer) {
            if (null != service.playlist) {
                // stop the server if the music is over.
                if (!service.bIsHttpServerRunningForLPCM.get()) {
                    service.stopServer();
                } else {
                    Log.d(HttpLPCMService.LOG_TAG, " [stopHttpServer] Server is also running for LPCM. Not stopped");
                }

                service.bIsHttpServerRunningForFileBased.set(false);

            } else {
                Log.w(HttpLPCMService.LOG_TAG, " [stopHttpServer] Didn't stop. playList is Null.");
            }

            Log.d(HttpLPCMService.LOG_TAG, " [stopHttpServer]-");
        }
    }

    @Override
    public void startHttpServer(boolean refreshPlaylist) {
        Log.d(HttpLPCMService.LOG_TAG, " [startHttpServer]+");

        service.startServer();

        service.bIsHttpServerRunningForFileBased.set(true);

        if (refreshPlaylist) {
            Log.d(HttpLPCMService.LOG_TAG, " [startHttpServer] RefreshPlaylist");
            MusicUrlHandler mMusicUrlHandler = service.httpServer.getMusicHandler();
            if (null != mMusicUrlHandler) {
                mMusicUrlHandler.refreshPlaylist(service.playlist);
            } else {
                Log.w(HttpLPCMService.LOG_TAG, " [startHttpServer] musicHandler is null.");
            }
        }

        Log.d(HttpLPCMService.LOG_TAG, " [startHttpServer]-");
    }

    @Override
    public boolean isHttpServerRunning() {
        return service.isHttpServerRunning();
    }


    @Override
    public boolean isHttpServerRunningForLPCM() {
        return service.bIsHttpServerRunningForLPCM.get();
    }

    @Override
    public boolean isHttpServerRunningForFileBased() {
        return service.bIsHttpServerRunningForFileBased.get();
    }


    /**
     * The zone of the LPCM stream, as the LPCM notification shows it; "" when there is none.
     */
    @Override
    public String getZoneId() {
        return (service.playbackManager != null) ? service.playbackManager.lpcmZoneId : "";
    }
}
