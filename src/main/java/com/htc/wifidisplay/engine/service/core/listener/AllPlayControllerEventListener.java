/*
 * Receives AllPlay controller SDK events about players, zones and devices and turns most of them
 * into client broadcasts through AllPlayService.broadcast, each built with an EventCallback
 * Builder. Callers set the public fields (type, zone, players, playlist, leadPlayer, oldZone,
 * isSelfLPCM and the saved playback settings) before starting an asynchronous operation. call()
 * then reports that operation's result. The zone events onZoneRemoved, onZoneAdded and
 * onZoneIDChanged read the same fields to spot the zone produced by an edit, move LPCM streaming
 * or the saved playlist onto it, stop the old zone and clear type. The active LPCM zone is tracked
 * in allPlayService.currentLPCMZoneId, and LPCM checks and disconnects are requested by starting
 * AllPlayService with an action intent. serviceCallBack, setHttpLPCMBinder and manager must all be
 * supplied before events arrive.
 */
package com.htc.wifidisplay.engine.service.core.listener;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.binder.IHttpLPCMServiceBinder;
import com.htc.wifidisplay.engine.service.callback.EventCallback;
import com.htc.wifidisplay.engine.service.callback.EventCallback.BROADCAST_TYPE;
import com.htc.wifidisplay.engine.service.callback.EventCallback.Builder;
import com.htc.wifidisplay.engine.service.core.AllPlayManager;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IZone;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.engine.service.utils.PreferenceUtil;
import com.qualcomm.qce.allplay.controllersdk.ConnectionState;
import com.qualcomm.qce.allplay.controllersdk.Device;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;
import com.qualcomm.qce.allplay.controllersdk.IControllerEventListener;
import com.qualcomm.qce.allplay.controllersdk.LoopMode;
import com.qualcomm.qce.allplay.controllersdk.MediaItem;
import com.qualcomm.qce.allplay.controllersdk.OnboardingState;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.PlayerManager;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.Playlist;
import com.qualcomm.qce.allplay.controllersdk.ShuffleMode;
import com.qualcomm.qce.allplay.controllersdk.UpdateStatus;
import com.qualcomm.qce.allplay.controllersdk.UserPassword;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One object serves both as the completion callback for asynchronous zone calls (call(Error), as
 * in zone.playAsync(this)) and as the listener for SDK state events, so both kinds share the
 * pending-operation fields below.
 */
public class AllPlayControllerEventListener implements IControllerCallback, IControllerEventListener {
    private static String                     LOG_TAG        = AllPlayControllerEventListener.class.getSimpleName();

    /**
     * Target of the pending operation. call() copies it into its broadcast and uses it after a
     * successful DELETE_ZONE. onZoneRemoved compares its getZoneId() with the removed zone's ID to
     * detect the zone being edited.
     */
    public IZone                              zone;
    public IPlayer                            player;
    /**
     * Pending operation type. EDIT_ZONE and AFTER_EDIT_ZONE suppress the normal result and
     * device-update broadcasts. onZoneRemoved promotes EDIT_ZONE to AFTER_EDIT_ZONE, and the
     * edit-completion branches reset it to null.
     */
    public BROADCAST_TYPE                     type;
    public P2PCONNECT_TYPE                    p2pType;
    /**
     * Zone that held the content before an edit. It is stopped with stopAsync only after the
     * content has been moved to the new zone, so playback is not interrupted before the
     * replacement starts.
     */
    public Zone                               oldZone;
    /**
     * Playlist saved for a playlist-based edit. When it is null, onZoneAdded's member-matching
     * branch does nothing beyond the device update. A size of 0 makes the new zone's playlist be
     * cleared and may disconnect LPCM.
     */
    public Playlist                           playlist;
    /**
     * startIndex, playerPosition, loopMode and shuffleMode are passed unchanged to
     * manager.updatePlaylistAfterEditZone when a non-empty saved playlist is restored on the new
     * zone.
     */
    public int                                startIndex;
    public int                                playerPosition;
    public LoopMode                           loopMode;
    public ShuffleMode                        shuffleMode;
    /**
     * Expected members of the zone an edit creates. checkTheSameCreateZonePlayers compares them by
     * player ID with a new zone's players.
     */
    public List<Player>                       players;

    private AllPlayService                    allPlayService;

    /**
     * Used to map between players and devices, query LPCM items, play LPCM and restore playlists.
     * Several handlers dereference it without a null check, so it must be set before events
     * arrive.
     */
    public AllPlayManager                     manager;

    /**
     * Binder to the HTTP LPCM service, used for every self-streaming query, notification and zone
     * switch. Each RemoteException from it is caught and only printed, so the handler carries on
     * with its remaining steps.
     */
    public IHttpLPCMServiceBinder             stub;

    /**
     * When true, an edit restarts this app's LPCM stream on the new zone from the saved playlist's
     * first item instead of restoring the playlist. Both playlist-based completion paths reset it
     * to false.
     */
    public boolean                            isSelfLPCM     = false;
    /**
     * Set by onZoneAdded after it starts LPCM on the new zone. onZoneIDChanged consumes and resets
     * it, so a follow-up ID change only re-points the active LPCM zone instead of restoring the
     * playlist a second time.
     */
    public boolean                            isAlreadyStreaming = false;
    /**
     * When non-null, the edited zone is recognised by its lead player's ID (containLeadPlayer)
     * rather than by the full member list. onZoneIDChanged's playlist branch requires it to be
     * null. The lead-player branches clear it once done.
     */
    public Player                             leadPlayer;

    // only stores paused/stopped/playing states
    Map<String, PlayerState>                  statesMap      = new HashMap<String, PlayerState>();

    public enum P2PCONNECT_TYPE {
        NONE,
        ONBOARD,
        LPCM,
        P2P_CONNECT,
        P2P_DISCONNECT;
    }

    /**
     * Must be called before any event arrives, since call(), broadcasting handlers and onZoneAdded
     * use allPlayService without a null check, while only a few helpers guard against null.
     */
    public void serviceCallBack(AllPlayService allPlayService) {
        this.allPlayService = allPlayService;
    }

    public IHttpLPCMServiceBinder getHttpLPCMBinder() {
        return stub;
    }

    /**
     * Stored binder is passed to AllPlayUtils when building parcelable zones and playlists, so
     * zone broadcasts depend on it being set.
     */
    public void setHttpLPCMBinder(IHttpLPCMServiceBinder stub) {
        this.stub = stub;
    }

    @Override
    public void call(Error error) {
        // Result of the pending asynchronous operation is logged and broadcast using the fields
        // the caller set before starting it.
        AllPlayUtils.printCallLog(LOG_TAG, type, error);
        Builder builder = new Builder();
        builder.type = type;
        builder.zone = zone;
        builder.player = player;
        builder.errorEvent = AllPlayUtils.convertToClientErrorMode(error);
        // During an edit the raw result is not broadcast. The edit is reported later by
        // onEditZoneCallback once the new zone appears.
        if (type != BROADCAST_TYPE.EDIT_ZONE && type != BROADCAST_TYPE.AFTER_EDIT_ZONE) {
            allPlayService.broadcast(builder);
        }
        // Only a successful delete triggers cleanup: the service is asked to check whether the
        // deleted zone carried the active LPCM stream, and the stored last-device info is cleared.
        // If zone is null, both steps are skipped.
        if (type == BROADCAST_TYPE.DELETE_ZONE && error == Error.NONE) {
            if(zone != null){
                Log.d(LOG_TAG, " [deleteZone] checking Active LPCM id = " + zone.getZoneId());
                startAllPlayServiceToCheckCurrentActiveLPCM(zone.getZoneId());
                PreferenceUtil.clearLastDeviceInfo(allPlayService);
            }
        }
    }

    /**
     * Reports a finished edit with the new zone converted through stub and manager, always with
     * the converted Error.NONE, since it is called only from the success paths of onZoneAdded and
     * onZoneIDChanged.
     */
    private void onEditZoneCallback(Zone newZone) {
        Log.d(LOG_TAG, " [onEditZoneCallback]+ ");
        Builder builder = new Builder();
        builder.type = BROADCAST_TYPE.EDIT_ZONE;
        builder.zone = AllPlayUtils.createAllPlayInfo(newZone, stub, manager);
        builder.errorEvent = AllPlayUtils.convertToClientErrorMode(Error.NONE);
        allPlayService.broadcast(builder);
        Log.d(LOG_TAG, " [onEditZoneCallback]- ");
    }

    @Override
    public void onPlayerDisplayNameChanged(Player player, String displayName) {
        AllPlayUtils.printOnPlayerDisplayNameChangedLog(LOG_TAG, player, displayName);
        Builder builder = new Builder();
        builder.type = BROADCAST_TYPE.PLAYER_DISPLAY_NAME_CHANGE;
        // The parcelable player is built from both the SDK player and its device, looked up via
        // manager.playerToDevice.
        builder.player = AllPlayUtils.convertToParcelablePlayer(manager.playerToDevice(player), player);
        builder.displayName = displayName;
        builder.errorEvent = -1;
        allPlayService.broadcast(builder);
    }

    @Override
    public void onPlayerPartyModeEnabledChanged(Player player, boolean enabled) {

    }

    @Override
    public void onPlayerVolumeStateChanged(Player player, int volume) {
        // Each volume change is forwarded as a VOLUME_CHANGE broadcast carrying the player and the
        // raw volume value.
        AllPlayUtils.printOnPlayerVolumeStateChangedLog(LOG_TAG, player, volume);
        Builder builder = new Builder();
        builder.type = BROADCAST_TYPE.VOLUME_CHANGE;
        builder.player = AllPlayUtils.convertToParcelablePlayer(manager.playerToDevice(player), player);
        builder.volume = volume;
        allPlayService.broadcast(builder);
    }

    @Override
    public void onZoneControlsEnabledChanged(Zone zone) {
    }

    /**
     * True only when both the zone's lead player and the stored leadPlayer exist and have equal,
     * non-empty IDs. For example, IDs "A" and "A" give true, while a null leadPlayer or an empty
     * ID gives false.
     */
    private boolean containLeadPlayer(Zone zone) {
        if (zone != null) {
            Player player1 = zone.getLeadPlayer();
            if (player1 != null && this.leadPlayer != null) {
                String id1 = player1.getID();
                String id2 = this.leadPlayer.getID();
                if (!AllPlayUtils.isStringEmpty(id1) && !AllPlayUtils.isStringEmpty(id2) && id1.equals(id2)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    // true if an available zone is still playing (not stopped) the same LPCM channel
    private boolean checkAnyCurrentLPCMWorking() {
        // A missing manager or PlayerManager, or no available zones, gives false. Otherwise the
        // first zone that has an LPCM item on the same channel and is not STOPPED gives true. For
        // example, such a zone that is PAUSED still counts as working, because only STOPPED is
        // excluded.
        if(manager != null){
            Log.d(LOG_TAG," [checkAnyCurrentLPCMWorking]+");
            PlayerManager playerManager = manager.getPlayerManager(allPlayService);
            if(playerManager != null){
                List<Zone> availableZones = playerManager.getAvailableZones();
                if(availableZones == null || availableZones.size() == 0){
                    return false;
                }
                for(Zone zone : availableZones){
                    if(manager.queryLPCMItem(zone) && AllPlayUtils.isTheSameLPCMChannel(zone)){
                        PlayerState state = zone.getPlayerState();
                        if(state != PlayerState.STOPPED){
                            Log.d(LOG_TAG," [checkAnyCurrentLPCMWorking]- is the same LPCM channel");
                            return true;
                        }
                    }
                }
            }
            Log.d(LOG_TAG," [checkAnyCurrentLPCMWorking]-");
        }
        return false;
    }
    
    /**
     * Disconnection is requested by starting AllPlayService with DISCONNECT_ACTION rather than by
     * a direct method call. Without a service reference nothing happens.
     */
    private void sendDisconnection(){
        if(allPlayService != null){
            Intent intent = new Intent();
            intent.setAction(AllPlayService.DISCONNECT_ACTION);
            intent.setClass(allPlayService, AllPlayService.class);
            allPlayService.startService(intent);
        }
    }

    private void deviceUpdateCallback() {
        // Carries only the type. Receivers learn that the device list changed and must query the
        // new state themselves.
        Builder deviceUpdateBuilder = new Builder();
        deviceUpdateBuilder.type = BROADCAST_TYPE.DEVICE_UPDATE;
        if (allPlayService != null) {
            allPlayService.broadcast(deviceUpdateBuilder);
        }
    }
    
    /**
     * Skipped while an edit is pending, so the remove and add events produced by regrouping do not
     * each trigger a refresh. The edit-completion paths call deviceUpdateCallback themselves once
     * the new zone is set up.
     */
    private void sendNormalDeviceUpdateCallback(){
        if(type != EventCallback.BROADCAST_TYPE.EDIT_ZONE && type != EventCallback.BROADCAST_TYPE.AFTER_EDIT_ZONE){
            deviceUpdateCallback();
        }
    }

    @Override
    public void onZoneAdded(Zone zone) {
        AllPlayUtils.printOnZoneAddedLog(LOG_TAG, zone, manager);
        sendNormalDeviceUpdateCallback();
        // Lead-player edit path: the removed edited zone (type promoted to AFTER_EDIT_ZONE) has
        // reappeared with the same lead player.
        if (type == BROADCAST_TYPE.AFTER_EDIT_ZONE && containLeadPlayer(zone)) {
            // Without a saved playlist there is nothing to restore. LPCM is disconnected and the
            // active zone cleared, unless another zone still plays the same LPCM channel.
            if(playlist == null || playlist.getSize() == 0){
                if(!checkAnyCurrentLPCMWorking()){
                    Log.d(LOG_TAG, " [onZoneAdded] - playlist = 0");
                    sendDisconnection();
                    allPlayService.currentLPCMZoneId.set(null);
                }
            }
            Log.d(LOG_TAG, " [onZoneAdded] - after edit zone = " + zone.getID());
            try {
                // If this app is already streaming LPCM to the new zone, that zone is marked
                // active, the notification is shown and its volume is mirrored to the system media
                // volume. Otherwise the LPCM service is switched to the new zone.
                if (stub.isSelfLPCMStreaming(zone.getID())) {
                    Log.d(LOG_TAG, " [onZoneAdded] - isSelfLPCMStreaming");
                    allPlayService.currentLPCMZoneId.set(zone.getID());
                    stub.showLPCMNotification(zone.getID());
                    AllPlayUtils.syncAllPlayVolToSystemMediaVolume(allPlayService,zone.getVolume(), false);
                }else{
                    stub.switchZone(zone.getID());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            
            // A zone already reporting PLAYING is sent play again, with this object as the
            // completion callback.
            if(zone.getPlayerState() == PlayerState.PLAYING){
                zone.playAsync(this);
            }
            onEditZoneCallback(zone);
            deviceUpdateCallback();
            // Clearing type and leadPlayer ends the edit, so later zone events take the normal
            // broadcast path.
            type = null;
            leadPlayer = null;
        }else if(containLeadPlayer(zone)){
            if(playlist == null || playlist.getSize() == 0){
                if(!checkAnyCurrentLPCMWorking()){
                    Log.d(LOG_TAG, " [onZoneAdded] - playlist = 0");
                    sendDisconnection();
                    allPlayService.currentLPCMZoneId.set(null);
                }
            }
            
            Log.d(LOG_TAG, " [onZoneAdded] - after edit zone = " + zone.getID());
            try {
                if (stub.isSelfLPCMStreaming(zone.getID())) {
                    Log.d(LOG_TAG, " [onZoneAdded] - isSelfLPCMStreaming");
                    allPlayService.currentLPCMZoneId.set(zone.getID());
                    stub.showLPCMNotification(zone.getID());
                    AllPlayUtils.syncAllPlayVolToSystemMediaVolume(allPlayService,zone.getVolume(), false);
                }else{
                    stub.switchZone(zone.getID());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            
            if(zone.getPlayerState() == PlayerState.PLAYING){
                zone.playAsync(this);
            }
            onEditZoneCallback(zone);
            deviceUpdateCallback();
            type = null;
            leadPlayer = null;
        }else{
            // Member-matching path: a zone is treated as the edit result only if a playlist was
            // saved and its players match the expected list.
            if(playlist != null){
                if(checkTheSameCreateZonePlayers(zone)){
                    Log.d(LOG_TAG, " [onZoneAdded] - after edit zone (playlist) = " + zone.getID());
                    // Self-LPCM case: HTTP streaming is stopped and the old zone is stopped before
                    // the saved first item is played as LPCM on the new zone. isAlreadyStreaming
                    // then tells onZoneIDChanged not to restore anything again.
                    if(isSelfLPCM){
                        MediaItem itemAt = playlist.getItemAt(0);
                        if(itemAt != null){
                            Log.d(LOG_TAG, " [onZoneAdded] itemURL = " + itemAt.getStreamUrl());
                        }
                        allPlayService.currentLPCMZoneId.set(zone.getID());
                        try {
                            stub.showLPCMNotification(zone.getID());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        AllPlayUtils.syncAllPlayVolToSystemMediaVolume(allPlayService,zone.getVolume(), false);
                        try {
                            stub.stopHttpStreaming();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if(oldZone != null){
                            oldZone.stopAsync(this);
                        }
                        manager.playLPCM(zone, itemAt, true);
                        isAlreadyStreaming = true;
                    }else{
                        // An empty saved playlist clears the new zone's playlist, disconnects LPCM
                        // if no other zone still plays it, and stops the old zone.
                        if(playlist.getSize() == 0){
                            if(zone != null){
                                zone.clearPlaylistAsync(this);
                                
                                if(!checkAnyCurrentLPCMWorking()){
                                    sendDisconnection();
                                    allPlayService.currentLPCMZoneId.set(null);
                                }
                                if(oldZone != null){
                                    oldZone.stopAsync(this);
                                }
                            }
                        }else{
                            // A non-empty playlist is restored on the new zone with the saved
                            // index, position, loop and shuffle modes, and only afterwards is the
                            // old zone stopped.
                            try {
                                stub.switchZone(zone.getID());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            manager.updatePlaylistAfterEditZone(zone,playlist,startIndex,playerPosition,loopMode,shuffleMode);
                            if(oldZone != null){
                                oldZone.stopAsync(this);
                            }
                        }
                    }
                    
                    // Success is reported and isSelfLPCM and type are reset. leadPlayer is left as
                    // it was.
                    onEditZoneCallback(zone);
                    deviceUpdateCallback();
                    isSelfLPCM = false;
                    type = null;
                }
            }
        }
    }
    
    /**
     * Compares players by ID, ignoring order. For example, expected [A,B] against zone [B,A] gives
     * true, [A,B] against [A,C] fails at B, and different sizes fail at once. Only expected IDs
     * are searched in the zone, so expected [A,A] against [A,B] gives true. A null zone or null
     * list gives false.
     */
    private boolean checkTheSameCreateZonePlayers(Zone zone){
        if(zone == null){
            return false;
        }
        List<Player> zonePlayers = zone.getPlayers();
        if(zonePlayers != null && this.players != null){
            if(zonePlayers.size() != this.players.size()){
                return false;
            }
            
            Log.d(LOG_TAG," [checkTheSameCreateZonePlayers] this.players.size = " + this.players.size());
            Log.d(LOG_TAG, " [checkTheSameCreateZonePlayers] players.size = " + zonePlayers.size());
            
            for(Player p1 : this.players){
                boolean match = false;
                Log.d(LOG_TAG, " [checkTheSameCreateZonePlayers] p1.id = " + p1.getID());
                for(Player p2 : zonePlayers){
                    Log.d(LOG_TAG, " [checkTheSameCreateZonePlayers] p2.id = " + p2.getID());
                    if(p1.getID().equals(p2.getID())){
                        match = true;
                        Log.d(LOG_TAG, " [checkTheSameCreateZonePlayers] - id matched");
                        break;
                    }
                }
                if(!match){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onZoneIDChanged(Zone zone, String oldZoneId) {
        // The ID change is always broadcast first, before any edit handling.
        AllPlayUtils.printOnZoneIDChangedLog(LOG_TAG, zone, oldZoneId);
        Builder builder = new Builder();
        builder.type = BROADCAST_TYPE.ZONE_ID_CHANGE;
        builder.zone = AllPlayUtils.createAllPlayInfo(zone, stub, manager);
        builder.oldZoneId = oldZoneId;
        allPlayService.broadcast(builder);
        Builder deviceUpdateBuilder = new Builder();
        deviceUpdateBuilder.type = BROADCAST_TYPE.DEVICE_UPDATE;
        
        // Playlist-based edit completion runs here only while an edit is pending and no lead
        // player was recorded, for a zone whose members match the expected list.
        if(playlist != null && (type == BROADCAST_TYPE.EDIT_ZONE || type == BROADCAST_TYPE.AFTER_EDIT_ZONE) && leadPlayer == null){
            if(checkTheSameCreateZonePlayers(zone)){
                Log.d(LOG_TAG, " [onZoneIDChanged] after edit zone (playlist) = " + zone.getID());
                // Same self-LPCM restart as in onZoneAdded: the new zone is marked active, HTTP
                // streaming is stopped, the old zone is stopped and the first saved item is played
                // as LPCM.
                if(isSelfLPCM){
                    MediaItem itemAt = playlist.getItemAt(0);
                    if(itemAt != null){
                        Log.d(LOG_TAG, " [onZoneIDChanged] isSelfLPCM " + itemAt.getStreamUrl());
                    }
                    allPlayService.currentLPCMZoneId.set(zone.getID());
                    AllPlayUtils.syncAllPlayVolToSystemMediaVolume(allPlayService,zone.getVolume(), false);
                    try {
                        stub.showLPCMNotification(zone.getID());
                        stub.stopHttpStreaming();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    if(oldZone != null){
                        oldZone.stopAsync(this);
                    }
                    manager.playLPCM(zone, itemAt, true);
                }else{
                    if(playlist.getSize() == 0){
                        if(zone != null){
                            zone.clearPlaylistAsync(this);
                            if(!checkAnyCurrentLPCMWorking()){
                                sendDisconnection();
                                allPlayService.currentLPCMZoneId.set(null);
                            }
                            if(oldZone != null){
                                oldZone.stopAsync(this);
                            }
                        }
                    }else{
                        // onZoneAdded already started LPCM on this zone under its previous ID, so
                        // only the active zone ID and notification are moved to the new ID, and
                        // the flag is consumed.
                        if(isAlreadyStreaming){
                            allPlayService.currentLPCMZoneId.set(zone.getID());
                            Log.d(LOG_TAG, " [onZoneIDChanged] reset active LPCM");
                            isAlreadyStreaming = false;
                            try {
                                stub.showLPCMNotification(zone.getID());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            AllPlayUtils.syncAllPlayVolToSystemMediaVolume(allPlayService,zone.getVolume(), false);
                        }else{
                            try {
                                stub.switchZone(zone.getID());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            manager.updatePlaylistAfterEditZone(zone,playlist,startIndex,playerPosition,loopMode,shuffleMode);
                            if(oldZone != null){
                                oldZone.stopAsync(this);
                            }
                        }
                    }
                }
                deviceUpdateCallback();
                onEditZoneCallback(zone);
                isSelfLPCM = false;
                type = null;
            }
        }else if (type == BROADCAST_TYPE.AFTER_EDIT_ZONE && containLeadPlayer(zone)) {
            if(playlist == null || playlist.getSize() == 0){
                if(!checkAnyCurrentLPCMWorking()){
                    sendDisconnection();
                    allPlayService.currentLPCMZoneId.set(null);
                }
            }
            Log.d(LOG_TAG, " [onZoneIDChanged] - after edit zone = " + zone.getID());
            try {
                if (stub.isSelfLPCMStreaming(zone.getID())) {
                    Log.d(LOG_TAG, " [onZoneIDChanged] - isSelfLPCMStreaming");
                    allPlayService.currentLPCMZoneId.set(zone.getID());
                    stub.showLPCMNotification(zone.getID());
                    AllPlayUtils.syncAllPlayVolToSystemMediaVolume(allPlayService,zone.getVolume(), false);
                }else{
                    stub.switchZone(zone.getID());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            
            if(zone.getPlayerState() == PlayerState.PLAYING){
                zone.playAsync(this);
            }
            onEditZoneCallback(zone);
            deviceUpdateCallback();
            type = null;
            leadPlayer = null;
        }
        // Independently of any edit, if the renamed zone was the active LPCM zone, the active ID,
        // notification and volume follow it to its new ID. oldZoneId must be non-null here.
        if(oldZoneId.equals(allPlayService.currentLPCMZoneId.get())){
            allPlayService.currentLPCMZoneId.set(zone.getID());
            try {
                stub.showLPCMNotification(zone.getID());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            AllPlayUtils.syncAllPlayVolToSystemMediaVolume(allPlayService,zone.getVolume(), false);
            Log.d(LOG_TAG, " [onZoneIDChanged] - oldZone --> newZone Active LPCM");
        }
    }

    @Override
    public void onZoneLoopStateChanged(Zone zone, LoopMode loopMode) {
        AllPlayUtils.printOnZoneLoopStateChangedLog(LOG_TAG, zone, loopMode);
        Builder builder = new Builder();
        builder.type = BROADCAST_TYPE.ZONE_REPEAT_STATE_CHANGE;
        builder.zone = AllPlayUtils.createAllPlayInfo(zone, stub, manager);
        // Loop mode is converted to the client's repeat-mode value before broadcasting.
        builder.repeatMode = AllPlayUtils.convertToClientRepeatMode(loopMode);
        allPlayService.broadcast(builder);
    }

    @Override
    public void onZonePlaybackError(Zone zone, int errorcode, Error error, String description) {
        AllPlayUtils.printOnZonePlaybackErrorLog(LOG_TAG, zone, errorcode, error, description);
        Builder builder = new Builder();
        builder.type = BROADCAST_TYPE.ZONE_PLAYBACK_ERROR;
        builder.zone = AllPlayUtils.createAllPlayInfo(zone, stub, manager);
        // The SDK's raw error code travels in index, while errorCode holds the converted Error
        // value.
        builder.index = errorcode;
        builder.errorCode = AllPlayUtils.convertToClientErrorMode(error);
        builder.description = description;
        allPlayService.broadcast(builder);
    }

    @Override
    public void onZonePlayerStateChanged(Zone zone, PlayerState playerState) {
        AllPlayUtils.printOnZonePlayerStateChangedLog(LOG_TAG, zone, playerState);
        Builder builder = new Builder();
        builder.type = BROADCAST_TYPE.ZONE_PLAYER_STATE_CHANGE;
        builder.zone = AllPlayUtils.createAllPlayInfo(zone, stub, manager);
        builder.playerState = AllPlayUtils.convertToClientPlayerStateMode(playerState);
        // Unlike most handlers, this one skips the broadcast when no service is set.
        if (allPlayService != null) {
            allPlayService.broadcast(builder);
        }
    }
    
    /**
     * True only when the zone's current item is an LPCM item and the new state is PLAYING or
     * STOPPED. A null zone, a null state or a non-LPCM item gives false.
     */
    private boolean checkIfSendDeviceUpdate(Zone zone, PlayerState playerState){
        if(zone == null){
            return false;
        }
        if(playerState == null){
            return false;
        }
        MediaItem currentItem = zone.getCurrentItem();
        if(AllPlayUtils.isLPCMItem(currentItem)){
            if(playerState == PlayerState.PLAYING){
                return true;
            }else if(playerState == PlayerState.STOPPED){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Reports a transition between playing and paused/stopped for a zone, caching the last valid
     * state in statesMap. For example, a first PLAYING is cached and returns false, and a
     * following PAUSED is cached and returns true. A state other than PAUSED, STOPPED or PLAYING
     * returns false and leaves the cache unchanged. An empty zone ID returns false.
     */
    private boolean checkIfSendDeviceUpdate(String zoneId,PlayerState playerState){
        if(!AllPlayUtils.isStringEmpty(zoneId)){
            if(playerState == null){
                return false;
            }
            
            if(statesMap == null){
                statesMap = new HashMap<String, PlayerState>();
            }
            if(statesMap != null){
                if(statesMap.containsKey(zoneId)){
                    PlayerState cachedState = statesMap.get(zoneId);
                    if(cachedState == null){
                        if(isStateValidToCache(playerState)){
                            statesMap.put(zoneId, playerState);
                        }
                    }else{
                        if(!isStateValidToCache(playerState)){
                           return false; 
                        }else{
                            statesMap.put(zoneId, playerState);
                        }
                        if(cachedState == PlayerState.PLAYING){
                            if(playerState == PlayerState.STOPPED || playerState == PlayerState.PAUSED){
                                Log.d(LOG_TAG, " [checkIfSendDeviceUpdate] playing -> stop/pause");
                                return true;
                            }
                        }else if(playerState == PlayerState.PLAYING){
                            if(cachedState == PlayerState.STOPPED || cachedState == PlayerState.PAUSED){
                                Log.d(LOG_TAG, " [checkIfSendDeviceUpdate] stop/pause -> playing");
                                return true;
                            }
                        }
                    }
                }else{
                    if(isStateValidToCache(playerState)){
                        statesMap.put(zoneId, playerState);
                    }
                }
                return false;
            }
        }
        return false;
    }
    
    /**
     * Only PAUSED, STOPPED and PLAYING are kept in statesMap, so any other state never overwrites
     * a cached one.
     */
    private boolean isStateValidToCache(PlayerState playerState){
        if(playerState == PlayerState.PAUSED || playerState == PlayerState.STOPPED || playerState == PlayerState.PLAYING){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onZonePlayersListChanged(Zone zone) {
        AllPlayUtils.printOnZonePlayersListChangedLog(LOG_TAG, zone);
        Builder builder = new Builder();
        builder.type = BROADCAST_TYPE.ZONE_PLAYER_LIST_CHANGE;
        // The broadcast carries the zone together with its lead player and slave players, both
        // resolved through manager.
        builder.zone = AllPlayUtils.createAllPlayInfo(zone, stub, manager);
        builder.leadPlayer = AllPlayUtils.getLeadPlayer(zone, manager);
        builder.slavePlayers = AllPlayUtils.getSlavePlayers(zone, manager);
        allPlayService.broadcast(builder);
        Builder deviceUpdateBuilder = new Builder();
        deviceUpdateBuilder.type = BROADCAST_TYPE.DEVICE_UPDATE;
    }

    @Override
    public void onZonePlaylistChanged(Zone zone, Playlist newPlaylist) {
        AllPlayUtils.printOnZonePlaylistChangedLog(LOG_TAG, zone, newPlaylist);
        Builder builder = new Builder();
        builder.type = BROADCAST_TYPE.ZONE_PLAYLIST_CHANGE;
        builder.zone = AllPlayUtils.createAllPlayInfo(zone, stub, manager);
        builder.playlist = AllPlayUtils.getPlaylistItems(zone, stub);
        allPlayService.broadcast(builder);
        // An emptied playlist on a zone that is not the expected edit result asks the service to
        // recheck the active LPCM for that zone.
        if(newPlaylist != null){
            if(newPlaylist.getSize() == 0){
                if(!checkTheSameCreateZonePlayers(zone)){
                    String zone_id; 
                    // A configured zone is identified by its zone ID. Otherwise the ID is derived
                    // from its lead player and that player's device.
                    boolean isConfiguredZone = AllPlayUtils.isZoneConfigured(zone, manager);
                    if(isConfiguredZone){
                        zone_id = zone.getID(); 
                    }else{
                        Player leadPlayer = zone.getLeadPlayer();
                        Device device = manager.playerToDevice(leadPlayer); 
                        zone_id = AllPlayUtils.getPlayerId(leadPlayer, device);
                    }
                    Log.d(LOG_TAG, " checking the active LPCM device");
                    startAllPlayServiceToCheckCurrentActiveLPCM(zone_id);
                }
            }
        }
    }

    @Override
    public void onZoneRemoved(Zone zone) {
        AllPlayUtils.printOnZoneRemovedLog(LOG_TAG, zone, manager);
        sendNormalDeviceUpdateCallback();
        // If the removed zone is the one under edit, type is promoted to AFTER_EDIT_ZONE so the
        // following onZoneAdded or onZoneIDChanged completes the edit. Any other removal triggers
        // an active-LPCM check for that zone.
        if(zone.getID() != null && this.zone != null && (type == BROADCAST_TYPE.EDIT_ZONE || type == BROADCAST_TYPE.AFTER_EDIT_ZONE) && zone.getID().equals(this.zone.getZoneId())){
            type = BROADCAST_TYPE.AFTER_EDIT_ZONE;
            Log.d(LOG_TAG, " [onZoneRemoved] - before edit zone = " + zone.getID());
        }else {
            startAllPlayServiceToCheckCurrentActiveLPCM(zone.getID());
        }
    }
    
    /**
     * The service performs the check when it receives CHECK_LPCM_ACTION, with the zone ID in the
     * ZONE_ID extra. Without a service reference nothing is sent.
     */
    private void startAllPlayServiceToCheckCurrentActiveLPCM(String zone_id){
        if(allPlayService != null){
            Log.d(LOG_TAG, "[startAllPlayServiceToCheckCurrentActiveLPCM]");
            Intent intent = new Intent();
            intent.setAction(AllPlayService.CHECK_LPCM_ACTION);
            intent.setClass(allPlayService, AllPlayService.class);
            intent.putExtra(AllPlayService.ZONE_ID, zone_id);
            allPlayService.startService(intent);
        }
    }

    @Override
    public void onZoneShuffleStateChanged(Zone zone, ShuffleMode shuffleMode) {
        AllPlayUtils.printOnZoneShuffleStateChangedLog(LOG_TAG, zone, shuffleMode);
        Builder builder = new Builder();
        builder.type = BROADCAST_TYPE.ZONE_SHUFFLE_STATE_CHANGE;
        builder.zone = AllPlayUtils.createAllPlayInfo(zone, stub, manager);
        // Shuffle mode is converted to the client's value before broadcasting.
        builder.shuffleMode = AllPlayUtils.convertToClientShuffleMode(shuffleMode);
        allPlayService.broadcast(builder);
    }

    @Override
    public void onPlayerInterruptibleChanged(Player player, boolean interruptible) {
        // Interruptible and volume-enabled changes are only logged.
        AllPlayUtils.printOnPlayerInterruptibleChanged(LOG_TAG, player, interruptible, manager);
    }

    @Override
    public void onPlayerVolumeEnabledChanged(Player player, boolean volumeEnabled) {
        AllPlayUtils.printOnPlayerVolumeEnabledChanged(LOG_TAG, player, volumeEnabled, manager);
    }

    @Override
    public void onDeviceAdded(Device device) {
        AllPlayUtils.printOnDeviceAddedLog(LOG_TAG, device);
        // Extra log of the device name. Apart from that, the addition only triggers a
        // device-update broadcast when no edit is pending.
        if(device != null){
            Log.d(LOG_TAG, " [onDeviceAdded] deviceName = " + device.getDisplayName());
        }
        sendNormalDeviceUpdateCallback();
    }

    @Override
    public void onDeviceAutoUpdateChanged(Device device, boolean autoUpdate) {
        AllPlayUtils.printOnDeviceAutoUpdateChangedLog(LOG_TAG, device, autoUpdate);
    }

    @Override
    public void onDeviceBatteryStatusChanged(Device device, boolean present, int curLevel, int maxLevel, int status) {
        AllPlayUtils.printOnDeviceBatteryStatusChanged(LOG_TAG, device, present, curLevel, maxLevel, status);
    }

    @Override
    public void onDeviceConnectionStateChanged(Device device, ConnectionState state) {
        AllPlayUtils.printOnDeviceConnectionStateChangedLog(LOG_TAG, device, state);
    }

    @Override
    public void onDeviceDisplayNameChanged(Device device, String displayName) {
        AllPlayUtils.printOnDeviceDisplayNameChangedLog(LOG_TAG, device, displayName);
        Builder builder = new Builder();
        builder.type = BROADCAST_TYPE.PLAYER_DISPLAY_NAME_CHANGE;
        // Device-side counterpart of onPlayerDisplayNameChanged. Here the player is looked up from
        // the device via manager.deviceToPlayer.
        builder.player = AllPlayUtils.convertToParcelablePlayer(device, manager.deviceToPlayer(device));
        builder.displayName = displayName;
        builder.errorEvent = -1;
        allPlayService.broadcast(builder);
    }

    @Override
    public UserPassword onDevicePasswordRequested(Device device) {
        // No credentials are supplied when the SDK requests a device password.
        return null;
    }

    @Override
    public void onDeviceRemoved(Device device) {
        AllPlayUtils.printOnDeviceRemovedLog(LOG_TAG, device);
        // Like onDeviceAdded, a removal only triggers a device-update broadcast when no edit is
        // pending.
        if(device != null){
            Log.d(LOG_TAG, " [onDeviceRemoved] deviceName = " + device.getDisplayName());
        }
        sendNormalDeviceUpdateCallback();
    }

    @Override
    public void onDeviceUpdateAvailable(Device device) {
        // Update availability, start and status changes are only logged. The reboot, progress and
        // onboarding callbacks below do nothing.
        AllPlayUtils.printOnDeviceUpdateAvailableLog(LOG_TAG, device);
    }

    @Override
    public void onDeviceUpdateStarted(Device device) {
        AllPlayUtils.printOnDeviceUpdateStartedLog(LOG_TAG, device);
    }

    @Override
    public void onDeviceUpdateStatusChanged(Device device, UpdateStatus status) {
        AllPlayUtils.printOnDeviceUpdateStatusChangedLog(LOG_TAG, device, status);
    }

    @Override
    public void onDeviceUpdatePhysicalRebootRequired(Device device) {

    }

    @Override
    public void onDeviceUpdateProgressChanged(Device device, double progress) {

    }

    @Override
    public void onOnboardingStateChanged(String deviceId, OnboardingState state) {

    }
}
