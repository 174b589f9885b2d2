/*
 * Receives every event the connect package relays from the service: state changes for zones and
 * players, and the result codes of earlier requests. Tasks posted by ServiceEventCallback call
 * these methods one listener at a time on the dispatcher's HandlerThread. An implementation
 * therefore runs off the caller's thread, and a slow one holds up every event queued behind it.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

public interface AllPlayListener {
    /**
     * Called by PlayerUpdateAvailableTask with the player object the service passed in, unchanged.
     */
    public void playerUpdateAvailable(IPlayer player);
    public void playerUpdateStatusChanged(IPlayer player, String status);
    /**
     * ZonePlayerStateTask forwards the state int unchanged from onZonePlayerStateChanged, and no
     * constants for it are declared here.
     */
    public void zonePlayerStateChanged(IZone zone, int playerState);
    public void zoneShuffleStateChanged(IZone zone, int shuffleState);
    public void zoneRepeatStateChanged(IZone zone, int repeatState);
    /**
     * The list is the same object passed to onZonePlaylistChanged and is shared by all listeners,
     * so changing it affects the others.
     */
    public void zonePlaylistChanged(IZone zone, List<IPlaylistItem> playlist);
    public void zonePlayersListChanged(IZone zone, IPlayer player, List<IPlayer> players);
    public void playerVolumeStateChanged(IPlayer player, int volume);
    public void zoneIdChanged(IZone zone, String zoneId);
    public void playerDisplayNameChanged(IPlayer player, String name);

    public void playerUpdateStarted(IPlayer player);

    public void stopResult(IZone zone, int result);

    public void seekResult(IZone zone, int result);

    public void prevResult(IZone zone, int result);

    public void pauseResult(IZone zone, int result);

    /**
     * Result codes here and in the other Result methods are raw ints, and this interface defines
     * no values for them.
     */
    public void playResult(IZone zone, int result);

    public void nextResult(IZone zone, int result);

    public void onboarded(String udn, int result, int detail, String message);

    public void connectWifiApResult(String mac, int result, int detail, String message);

    public void connectP2pResult(IPlayer player, int result);

    public void disconnectP2pResult(int result);

    public void p2pLpcmResult(IZone zone, int result);

    public void lpcmConnectedResult(IZone zone, int result);

    public void lpcmDisconnectedResult(IZone zone, int result);

    public void disconnectResult(String mac, int result);

    public void zonePlaybackError(IZone zone, int error, int detail, String reasonMessage);

    public void setZoneVolumeResult(String mac, int result);

    public void editZoneResult(String mac, int result);

    public void createZoneResult(int result);

    public void deleteZoneResult(int result);

    public void factoryResetResult(IPlayer player, int result);

    public void unconfiguredDeviceConnected(IDevice device, int result);

    public void scanDeviceWifiListCompleted(List<IScanInfo> scanInfos, int result);

    public void setPlayerNameResult(IPlayer player, String name, int result);

    public void setRepeatResult(String playerId, int result);

    public void setShuffleResult(String playerId, int result);

    public void clearPlaylistResult(String playerId, int result);

    public void setPlayerVolumeResult(String playerId, int result);

    public void setPlaylistPositionResult(String playerId, int result);

    public void updatePlaylistResult(String playerId, int result);

    public void addItemToNextResult(String playerId, int result);

    public void addItemToEndResult(String playerId, int result);

    public void guestModeResult(int result);

    /**
     * Receives the list from onDevicesUpdate without a copy, and every registered listener gets
     * the same object, so changes made by one listener are seen by the rest.
     */
    public void devicesUpdated(List<IZone> zones);
}
