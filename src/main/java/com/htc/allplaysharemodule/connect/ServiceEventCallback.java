/*
 * Turns each incoming service callback into a small Runnable that carries the call's arguments and
 * posts it through the dispatcher. The calling thread returns at once, and listeners run later on
 * the dispatcher's HandlerThread. Each handler first writes a debug log guarded by
 * Logger.debugEnabled, then builds and posts the matching task. Because EventDispatcher.post drops
 * work once the handler is gone, events that arrive after shutdown are discarded without any
 * error.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.allplaysharemodule.log.Logger;
import com.htc.wifidisplay.engine.service.callback.IAllPlayServiceEventCallback;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Receives service events and forwards each one to the listeners on the dispatcher's thread.
 */
class ServiceEventCallback extends IAllPlayServiceEventCallback.Stub {
    /**
     * Every task built here reads the listener list back through owner.dispatcher.listeners, so
     * this reference is what connects events to the registered listeners.
     */
    final EventDispatcher dispatcher;

    /**
     * EventDispatcher's constructor creates one of these for itself and hands it out through
     * getServiceCallback.
     */
    ServiceEventCallback(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The guard stops the string concatenation, and with it the list's toString, from running when
     * debug logging is off. DevicesUpdateTask later gives this same list, uncopied, to each
     * listener.
     */
    public void onDevicesUpdate(List<IZone> deviceInfos) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onDevicesUpdate, deviceInfos is " + deviceInfos);
        DevicesUpdateTask runnable = new DevicesUpdateTask(this, deviceInfos);
        dispatcher.post(runnable);
    }

    /**
     * The volume is captured as an int now, but listeners hear of it later on the dispatcher
     * thread, after this call has returned.
     */
    public void onPlayerVolumeStateChanged(IPlayer mediaRenderInfo, int volume) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onPlayerVolumeStateChanged");
        DispatchPlayerVolumeStateChanged runnable = new DispatchPlayerVolumeStateChanged(this, mediaRenderInfo, volume);
        dispatcher.post(runnable);
    }

    /**
     * The zone, player and players list go to DispatchZonePlayers as received, and nothing here
     * copies the list or checks any argument for null.
     */
    public void onZonePlayersListChanged(IZone zoneInfo, IPlayer mediaRenderInfo, List<IPlayer> players) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onZonePlayersListChanged");
        DispatchZonePlayers runnable = new DispatchZonePlayers(this, zoneInfo, mediaRenderInfo, players);
        dispatcher.post(runnable);
    }

    /**
     * Unlike in onDevicesUpdate, the debug line names only the event and leaves the arguments out
     * of the log.
     */
    public void onPlayerDisplayNameChanged(IPlayer mediaRenderInfo, String newDisplayName) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onPlayerDisplayNameChanged");
        DispatchPlayerDisplayNameChanged runnable = new DispatchPlayerDisplayNameChanged(this, mediaRenderInfo, newDisplayName);
        dispatcher.post(runnable);
    }

    /**
     * The name and result code are packed into one DispatchSetPlayerNameResult, so they are posted
     * and queued as a single unit.
     */
    public void onSetPlayerNameResult(IPlayer mediaRenderInfo, String displayName, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onSetPlayerNameResult");
        DispatchSetPlayerNameResult runnable = new DispatchSetPlayerNameResult(this, mediaRenderInfo, displayName, result);
        dispatcher.post(runnable);
    }

    /**
     * DispatchPlayerOnly receives just the player, and this event carries nothing else.
     */
    public void onPlayerUpdateStarted(IPlayer mediaRenderInfo) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onPlayerUpdateStarted");
        DispatchPlayerOnly runnable = new DispatchPlayerOnly(this, mediaRenderInfo);
        dispatcher.post(runnable);
    }

    /**
     * The zone object and the new id string are posted together, exactly as the service passed
     * them.
     */
    public void onZoneIDChanged(IZone zoneInfo, String newId) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onZoneIDChanged");
        DispatchZoneIdChanged runnable = new DispatchZoneIdChanged(this, zoneInfo, newId);
        dispatcher.post(runnable);
    }

    /**
     * The repeat state is posted as a bare int with no range check, so its meaning comes entirely
     * from the service.
     */
    public void onZoneRepeatStateChanged(IZone zoneInfo, int repeatState) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onZoneRepeatStateChanged");
        ZoneIntNotifierD runnable = new ZoneIntNotifierD(this, zoneInfo, repeatState);
        dispatcher.post(runnable);
    }

    /**
     * The error, detail and reason message are passed on untranslated, and a null or empty message
     * is not filtered here.
     */
    public void onZonePlaybackError(IZone zoneInfo, int error, int detail, String reasonMessage) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onZonePlaybackError");
        DispatchZonePlaybackError runnable = new DispatchZonePlaybackError(this, zoneInfo, error, detail, reasonMessage);
        dispatcher.post(runnable);
    }

    /**
     * ZonePlayerStateTask later calls zonePlayerStateChanged with this zone and state on each
     * non-null listener.
     */
    public void onZonePlayerStateChanged(IZone zoneInfo, int playerState) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onZonePlayerStateChanged");
        ZonePlayerStateTask runnable = new ZonePlayerStateTask(this, zoneInfo, playerState);
        dispatcher.post(runnable);
    }

    /**
     * ZonePlaylistTask keeps this same list reference, so every listener later receives the very
     * object the service passed in.
     */
    public void onZonePlaylistChanged(IZone zoneInfo, List<IPlaylistItem> playlistItems) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onZonePlaylistChanged");
        ZonePlaylistTask runnable = new ZonePlaylistTask(this, zoneInfo, playlistItems);
        dispatcher.post(runnable);
    }

    /**
     * ZoneShuffleStateTask hands the shuffle int, unchanged, to zoneShuffleStateChanged on each
     * non-null listener.
     */
    public void onZoneShuffleStateChanged(IZone zoneInfo, int shuffleState) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onZoneShuffleStateChanged");
        ZoneShuffleStateTask runnable = new ZoneShuffleStateTask(this, zoneInfo, shuffleState);
        dispatcher.post(runnable);
    }

    /**
     * PlayerUpdateAvailableTask later calls playerUpdateAvailable with this player on each
     * non-null listener.
     */
    public void onPlayerUpdateAvailable(IPlayer mediaRenderInfo) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onPlayerUpdateAvailable");
        PlayerUpdateAvailableTask runnable = new PlayerUpdateAvailableTask(this, mediaRenderInfo);
        dispatcher.post(runnable);
    }

    /**
     * The status string travels with the player without any check, so a null status reaches the
     * task as null.
     */
    public void onPlayerUpdateStatusChanged(IPlayer mediaRenderInfo, String status) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onPlayerUpdateStatusChanged");
        PlayerStringNotifier runnable = new PlayerStringNotifier(this, mediaRenderInfo, status);
        dispatcher.post(runnable);
    }

    /**
     * The play, pause, next, seek, prev and stop result handlers each post the zone and the raw
     * code. Tasks posted from one thread run in posting order, so results arriving on one calling
     * thread reach listeners in that order.
     */
    public void onPlayResult(IZone zoneInfo, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onPlayResult");
        DispatchPlayResult runnable = new DispatchPlayResult(this, zoneInfo, result);
        dispatcher.post(runnable);
    }

    /**
     * Pause results are posted through ZoneIntNotifierE with the zone and code as given.
     */
    public void onPauseResult(IZone zoneInfo, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onPauseResult");
        ZoneIntNotifierE runnable = new ZoneIntNotifierE(this, zoneInfo, result);
        dispatcher.post(runnable);
    }

    /**
     * Next results go through ZoneIntNotifierF, and no result value is treated specially here.
     */
    public void onNextResult(IZone zoneInfo, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onNextResult");
        ZoneIntNotifierF runnable = new ZoneIntNotifierF(this, zoneInfo, result);
        dispatcher.post(runnable);
    }

    /**
     * Only the zone and result code are posted, and the seek position is not part of this
     * callback.
     */
    public void onSeekResult(IZone zoneInfo, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onSeekResult");
        ZoneIntNotifierH runnable = new ZoneIntNotifierH(this, zoneInfo, result);
        dispatcher.post(runnable);
    }

    public void onPrevResult(IZone zoneInfo, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onPrevResult");
        ZoneIntNotifierG runnable = new ZoneIntNotifierG(this, zoneInfo, result);
        dispatcher.post(runnable);
    }

    /**
     * Stop results go through ZoneIntNotifierI, and failing codes are posted the same way as
     * successful ones.
     */
    public void onStopResult(IZone zoneInfo, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onStopResult");
        ZoneIntNotifierI runnable = new ZoneIntNotifierI(this, zoneInfo, result);
        dispatcher.post(runnable);
    }


    /**
     * The player and reset result are posted together, and nothing here filters by result, so
     * every outcome is queued.
     */
    public void onFactoryResetResult(IPlayer player, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onFactoryResetResult");
        PlayerIntNotifierB runnable = new PlayerIntNotifierB(this, player, result);
        dispatcher.post(runnable);
    }


    /**
     * This result is keyed by a mac string rather than a zone object, and the string is posted as
     * received.
     */
    public void onSetZoneVolumeResult(String mac, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onSetZoneVolumeResult");
        StringIntNotifierA runnable = new StringIntNotifierA(this, mac, result);
        dispatcher.post(runnable);
    }


    /**
     * Like onSetZoneVolumeResult, the edit result is identified only by a mac string and a code.
     */
    public void onEditZoneResult(String mac, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onEditZoneResult");
        StringIntNotifierB runnable = new StringIntNotifierB(this, mac, result);
        dispatcher.post(runnable);
    }

    /**
     * Only a result code is available, so the task gets no zone identity along with it.
     */
    public void onCreateZoneResult(int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onCreateZoneResult");
        IntNotifierB runnable = new IntNotifierB(this, result);
        dispatcher.post(runnable);
    }

    /**
     * Delete results likewise carry only the code, and no zone is passed to
     * DispatchDeleteZoneResult.
     */
    public void onDeleteZoneResult(int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onDeleteZoneResult");
        DispatchDeleteZoneResult runnable = new DispatchDeleteZoneResult(this, result);
        dispatcher.post(runnable);
    }

    /**
     * Disconnect results pair a mac with the code and go through ListenerNotifyTask.
     */
    public void onDisconnectResult(String mac, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onDisconnectResult");
        ListenerNotifyTask runnable = new ListenerNotifyTask(this, mac, result);
        dispatcher.post(runnable);
    }

    /**
     * This result and the following playlist, volume, shuffle and repeat results are keyed by a
     * playerId string rather than by a player object.
     */
    public void onAddItemToEndResult(String playerId, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onAddItemToEndResult");
        DispatchAddItemToEndResult runnable = new DispatchAddItemToEndResult(this, playerId, result);
        dispatcher.post(runnable);
    }

    public void onAddItemToNextResult(String playerId, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onAddItemToNextResult");
        DispatchAddItemToNextResult runnable = new DispatchAddItemToNextResult(this, playerId, result);
        dispatcher.post(runnable);
    }

    /**
     * The playerId and code are posted as given, and an unknown id is not detected at this point.
     */
    public void onUpdatePlaylistResult(String playerId, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onUpdatePlaylistResult");
        DispatchUpdatePlaylistResult runnable = new DispatchUpdatePlaylistResult(this, playerId, result);
        dispatcher.post(runnable);
    }

    public void onSetPlaylistPositionResult(String playerId, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onSetPlaylistPositionResult");
        DispatchSetPlaylistPositionResult runnable = new DispatchSetPlaylistPositionResult(this, playerId, result);
        dispatcher.post(runnable);
    }

    public void onSetPlayerVolumeResult(String playerId, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onSetPlayerVolumeResult");
        DispatchSetPlayerVolumeResult runnable = new DispatchSetPlayerVolumeResult(this, playerId, result);
        dispatcher.post(runnable);
    }

    public void onClearPlaylistResult(String playerId, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onClearPlaylistResult");
        DispatchClearPlaylistResult runnable = new DispatchClearPlaylistResult(this, playerId, result);
        dispatcher.post(runnable);
    }

    public void onSetShuffleResult(String playerId, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onSetShuffleResult");
        DispatchSetShuffleResult runnable = new DispatchSetShuffleResult(this, playerId, result);
        dispatcher.post(runnable);
    }

    public void onSetRepeatResult(String playerId, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onSetRepeatResult");
        DispatchSetRepeatResult runnable = new DispatchSetRepeatResult(this, playerId, result);
        dispatcher.post(runnable);
    }

    /**
     * Guest mode results carry only the code and are posted through IntNotifierA.
     */
    public void onSetGuestModeResult(int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onSetGuestModeResult");
        IntNotifierA runnable = new IntNotifierA(this, result);
        dispatcher.post(runnable);
    }


    /**
     * All four values (mac, result, detail and message) are captured at call time and posted as
     * one task.
     */
    public void onConnectToWifiApResult(String mac, int result, int detail, String message) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onConnectToWifiApResult");
        DispatchConnectWifiApResult runnable = new DispatchConnectWifiApResult(this, mac, result, detail, message);
        dispatcher.post(runnable);
    }


    /**
     * The player and P2P result go through PlayerIntNotifierA, and the player is not checked for
     * null.
     */
    public void onConnectP2pResult(IPlayer mediaRenderInfo, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onConnectP2pResult");
        PlayerIntNotifierA runnable = new PlayerIntNotifierA(this, mediaRenderInfo, result);
        dispatcher.post(runnable);
    }


    /**
     * Disconnecting P2P reports only a code, with no player or zone attached.
     */
    public void onDisconnectP2pResult(int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onDisconnectP2pResult");
        DispatchDisconnectP2pResult runnable = new DispatchDisconnectP2pResult(this, result);
        dispatcher.post(runnable);
    }


    public void onP2pLPCMResult(IZone zoneInfo, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onP2pLPCMResult");
        DispatchP2pLpcmResult runnable = new DispatchP2pLpcmResult(this, zoneInfo, result);
        dispatcher.post(runnable);
    }


    /**
     * The LPCM connect and disconnect handlers post the zone and code in the same way, each
     * through its own task class.
     */
    public void onLPCMConnectedResult(IZone zoneInfo, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onLPCMConnectedResult");
        DispatchLpcmConnectedResult runnable = new DispatchLpcmConnectedResult(this, zoneInfo, result);
        dispatcher.post(runnable);
    }


    public void onLPCMDisconnectedResult(IZone zoneInfo, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onLPCMDisconnectedResult");
        DispatchLpcmDisconnectedResult runnable = new DispatchLpcmDisconnectedResult(this, zoneInfo, result);
        dispatcher.post(runnable);
    }


    /**
     * The device object and code are posted together, and the device reference is passed on
     * without a copy here.
     */
    public void onUnconfiguredDeviceConnected(IDevice device, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onUnconfiguredDeviceConnected");
        DispatchUnconfiguredDeviceConnected runnable = new DispatchUnconfiguredDeviceConnected(this, device, result);
        dispatcher.post(runnable);
    }


    /**
     * The scan list is handed on uncopied, so the task and its listeners see the list object the
     * service supplied.
     */
    public void onScanDeviceWifiListCompleted(List<IScanInfo> infos, int result) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onScanDeviceWifiListCompleted");
        DispatchScanDeviceWifiListCompleted runnable = new DispatchScanDeviceWifiListCompleted(this, infos, result);
        dispatcher.post(runnable);
    }


    /**
     * The udn string, result, detail and message travel together, so all four reach the task in
     * one post.
     */
    public void onOnboarded(String udn, int result, int detail, String message) {
        if(Logger.debugEnabled) Logger.debug(EventDispatcher.TAG, "onOnboarded");
        DispatchOnboarded runnable = new DispatchOnboarded(this, udn, result, detail, message);
        dispatcher.post(runnable);
    }
}
