/*
 * Declares the calls clients make against the service: connection state, zone and player lookups,
 * zone editing and switching, player renaming, scanning, and setup and onboarding of unconfigured
 * players by id.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * StartScanTask calls startScan on the instance held as the owner's scanSession, and only when
 * that field is non-null.
 */
public interface AllPlayController {
    /**
     * The state is a raw int, and this interface declares no constants for its values.
     */
    public int getConnectionState();

    public List<IZone> getZoneList();
    public List<IZone> getZones();
    public int disconnectFromUnconfiguredDevice(String zoneId);
    public boolean isConnected(String zoneId);
    public void editZone(String zoneId, List<String> playerIds);
    public IPlaylistItem getCurrentPlaylistItem(String playerId);
    public int setupUnconfigured(String playerId);
    public int scanDeviceWifiList(String playerId);
    public void renamePlayer(String playerId, String name);
    public void deleteZone(String zoneId);
    public void switchZone(String zoneId);
    public void startScan();
    public List<IPlayer> getPlayers();

    /**
     * Like the other setup calls, onboard reports through a returned int, and its success and
     * failure values are not defined here.
     */
    public int onboard(String playerId, IScanInfo scanInfo,
                                               String password);
}
