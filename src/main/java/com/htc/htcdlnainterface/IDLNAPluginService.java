/*
 * Declares a Binder interface for a DLNA plugin service, with calls for finding renderers and
 * servers, browsing content, pushing media, controlling playback and volume, and mirroring. Nearly
 * every call takes a sessionCookie first, and registerCallback pairs that cookie with an
 * IDLNAPluginNotify. Because the interface extends IInterface, calls may cross a process boundary,
 * and each method declares RemoteException for a failed Binder transaction.
 */
package com.htc.htcdlnainterface;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDLNAPluginService extends IInterface {

    /**
     * Takes the session cookie together with the callback; unregisterCallback takes the same pair,
     * so a caller has to keep both in order to detach.
     */
    void registerCallback(int sessionCookie, IDLNAPluginNotify callback) throws RemoteException;

    void unregisterCallback(int sessionCookie, IDLNAPluginNotify callback) throws RemoteException;

    void reSearchDevices(int sessionCookie) throws RemoteException;

    void getRendererThumbnail(int sessionCookie, String rendererId) throws RemoteException;

    /**
     * Returns nothing, so the renderer list does not come back from this call itself;
     * getServerList has the same shape.
     */
    void getRendererList(int sessionCookie) throws RemoteException;

    void setFilterType(int sessionCookie, int filterType) throws RemoteException;

    void getServerList(int sessionCookie) throws RemoteException;

    void getServerThumbnail(int sessionCookie, String serverId) throws RemoteException;

    void subscribeServer(int sessionCookie, String serverId) throws RemoteException;

    void unsubscribeServer(int sessionCookie, String serverId) throws RemoteException;

    /**
     * Browsing is paged: startIndex and count pick a slice of the container, and requestId is a
     * value the caller supplies, which browseCancel takes back together with the same server and
     * container ids.
     */
    void browse(int sessionCookie, String serverId, String containerId, long startIndex, int count, long requestId) throws RemoteException;

    /**
     * Takes the same ids as browse but puts requestId before count and adds an int flags value, so
     * arguments copied from a browse call must be reordered.
     */
    void continueBrowseDown(int sessionCookie, String serverId, String containerId, long startIndex, long requestId,
            int count, int flags) throws RemoteException;

    void browseCancel(int sessionCookie, String serverId, String containerId, long requestId) throws RemoteException;

    /**
     * Takes a server and a container but no requestId, so the answer is per container, not per
     * request.
     */
    boolean isBrowsingCmdDone(int sessionCookie, String serverId, String containerId) throws RemoteException;

    void stop(int sessionCookie, String rendererId) throws RemoteException;

    void play(int sessionCookie, String rendererId) throws RemoteException;

    void pause(int sessionCookie, String rendererId) throws RemoteException;

    void switchPlaylistNextItem(int sessionCookie, String rendererId) throws RemoteException;

    void switchPlaylistPrevItem(int sessionCookie, String rendererId) throws RemoteException;

    /**
     * itemIds comes with a separate count, and nothing in the signature ties count to
     * itemIds.length; position is a long, while startIndex is an int.
     */
    boolean newPushPlaylist(int sessionCookie, String rendererId, int count, int[] itemIds, int startIndex,
            long position) throws RemoteException;

    void newPushSingle(int sessionCookie, String rendererId, String path) throws RemoteException;

    /**
     * Takes the same count and itemIds pair as newPushPlaylist, but no start index or position.
     */
    boolean reArrangePushPlaylist(int sessionCookie, String rendererId, int count, int[] itemIds)
            throws RemoteException;

    void changePushPlaylistItem(int sessionCookie, String rendererId, long index) throws RemoteException;

    long getPlaylistTotalCount(int sessionCookie, String rendererId) throws RemoteException;

    long getPlaylistPlayIndex(int sessionCookie, String rendererId) throws RemoteException;

    boolean setAutoReleaseAfterPlayCompleted(int sessionCookie, boolean enabled) throws RemoteException;

    /**
     * This call, PBFillBuffer, setControllingTimeout, stopDMRMirror, isPCMStreaming,
     * examServiceCapability and getRendererIdData take no session cookie, so nothing in the call
     * says which session it belongs to.
     */
    void setPBFileSize(long fileSize) throws RemoteException;

    /**
     * offset is a long while length is an int, so a single call covers an int-sized span starting
     * anywhere in a long-sized file.
     */
    void PBFillBuffer(long offset, int length, byte[] buffer) throws RemoteException;

    void setOutputPath(int sessionCookie, String path) throws RemoteException;

    int getDMCCurrentLocalPlayId(int sessionCookie, String rendererId) throws RemoteException;

    int getDMCCurrentLocalPlayIndex(int sessionCookie, String rendererId) throws RemoteException;

    String getDMCCurrentContainerID(int sessionCookie, String rendererId) throws RemoteException;

    String getDMCCurrentContentID(int sessionCookie, String rendererId) throws RemoteException;

    void getDMCControlItemInfo(int sessionCookie, String rendererId) throws RemoteException;

    void getDMCLocalContentItemDetails(int sessionCookie, int type, int id) throws RemoteException;

    void getDMPContentItemDetails(int sessionCookie, String serverId, String contentId) throws RemoteException;

    /**
     * Unlike getDMPContentItemDetails, which returns nothing, this returns an
     * InternalDLNAContentItemDetails, which crosses the Binder through that class's writeToParcel
     * and CREATOR.
     */
    InternalDLNAContentItemDetails getDMCContentItemDetails(int sessionCookie,
            String rendererId, String containerId, String contentId) throws RemoteException;

    void changeRemotePlaylistItem(int sessionCookie, String rendererId, String contentId) throws RemoteException;

    boolean newRemotePlaylist(int sessionCookie, String rendererId,
            InternalDLNARemotePlaylistInfo playlistInfo) throws RemoteException;

    void changeDuration(int sessionCookie, String rendererId, long duration) throws RemoteException;

    void newPushEncryptSingle(int sessionCookie, String rendererId,
            InternalDLNAPushMediaInfo mediaInfo) throws RemoteException;

    void newPushEncryptBuffer(int sessionCookie, String rendererId,
            InternalDLNAPushMediaInfo mediaInfo) throws RemoteException;

    void setMute(int sessionCookie, String rendererId, boolean mute) throws RemoteException;

    void setVolume(int sessionCookie, String rendererId, int volume) throws RemoteException;

    void setSeek(int sessionCookie, String rendererId, long position) throws RemoteException;

    void setRepeat(int sessionCookie, String rendererId, int repeatMode) throws RemoteException;

    void setShuffle(int sessionCookie, String rendererId, boolean shuffle) throws RemoteException;

    boolean setBrowseThumbSize(int sessionCookie, String size) throws RemoteException;

    boolean setDMCThumbSize(int sessionCookie, String size) throws RemoteException;

    void newSingleURI(int sessionCookie, String rendererId, String uri, String title, String mimeType) throws RemoteException;

    void newRemoteSingle(int sessionCookie, String rendererId, String serverId, String containerId, String contentId) throws RemoteException;

    boolean isShuffleEnabled(int sessionCookie, String rendererId) throws RemoteException;

    boolean getDMCVolumeControlSupport(int sessionCookie, String rendererId)
            throws RemoteException;

    boolean getDMCMuteControlSupport(int sessionCookie, String rendererId) throws RemoteException;

    /**
     * requestId is an int here, where browse uses a long; cancelContentThumbnail takes only the
     * cookie and this id.
     */
    void getContentThumbnail(int sessionCookie, String serverId, String contentId, int requestId) throws RemoteException;

    void cancelContentThumbnail(int sessionCookie, int requestId) throws RemoteException;

    void imageDownload(int sessionCookie, String serverId, String contentId) throws RemoteException;

    void albumArtDownload(int sessionCookie, String serverId, String contentId) throws RemoteException;

    void newPushPCMBuffer(int sessionCookie, String rendererId) throws RemoteException;

    void newPushSingle2(int sessionCookie, String rendererId, InternalDLNAPushMediaInfo mediaInfo)throws RemoteException;

    void setControllingTimeout(long timeout) throws RemoteException;

    int getDMCPhotoSlideshowState(int sessionCookie, String rendererId) throws RemoteException;

    boolean setDMCPhotoSlideshowState(int sessionCookie, String rendererId, int state) throws RemoteException;

    /**
     * Takes a Bundle of extras, while stopDMRMirror takes no arguments, not even a cookie or
     * renderer id.
     */
    void startDMRAudioMirror(int sessionCookie, String rendererId, Bundle extras) throws RemoteException;

    void stopDMRMirror() throws RemoteException;

    InternalDLNARendererData getMirrorRenderer(int sessionCookie) throws RemoteException;

    boolean isPCMStreaming() throws RemoteException;
    
    long getPlayPosition(int sessionCookie, String rendererID) throws RemoteException;
    
    boolean checkRendererIdExists(int sessionCookie, String rendererId) throws RemoteException;
    
    boolean checkErrorExists(int sessionCookie, String rendererId) throws RemoteException;
    
    String getLastErrorReason(int sessionCookie, String rendererId) throws RemoteException;
    
    int getLastErrorId(int sessionCookie, String rendererId) throws RemoteException;
    
    /**
     * Takes two cookies: the caller's own session and a second cookie to be checked.
     */
    boolean checkSessionCookieInUse(int sessionCookie, int cookie) throws RemoteException;
    
    /**
     * Returns an int, yet destroyMediaController takes the cookie and renderer id, not that int.
     */
    int createMediaController(int sessionCookie, String rendererId, InternalDLNAStatusBarData statusData) throws RemoteException;
    
    void destroyMediaController(int sessionCookie, String rendererId) throws RemoteException;
    
    boolean setSubtitleParameter(int cookie, String rendererId, String subtitleURI, String subtitleMimeType) throws RemoteException;
    
    InternalDLNAControllerStatus getDMCControlStatus(int sessionCookie, String rendererId) throws RemoteException;
    
    boolean setDMPAlbumArtSize(int sessionCookie, String size) throws RemoteException;
    
    int examServiceCapability() throws RemoteException;
    
    InternalDLNARendererData getRendererIdData(String rendererId) throws RemoteException;
}
