/*
 * Static helpers that turn AllPlay controller SDK objects (Zone, Player, Device, MediaItem,
 * ScanInfo) into the parcelable IZone, IPlayer, IDevice, IPlaylistItem and IScanInfo types handed
 * to clients, and turn client values back into SDK values. createAllPlayInfo is the main assembly
 * path: it decides whether a zone is configured, chooses ids through getPlayerId, and fills
 * players, playlist and playback state through the converters further down. SDK enums cross to
 * clients as ordinals of the nested *Modes enums, so both sides must share those enum orders. Two
 * static fields hold one snapshot each: systemMediaVolume is filled by getSystemMediaVolume and
 * cleared by restoreSystemMediaVolume, and mbCaptivePortalStateFromSettings is filled by
 * saveCaptivePortalStateFromSettings and cleared by resumeCaptivePortalStateToSettings. Two
 * SharedPreferences files back the in-memory URL and thumbnail LRU caches, and eviction deletes
 * keys from both memory and file.
 */
package com.htc.wifidisplay.engine.service.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.htc.lib0.HDKLib0Util.HDKException;
import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;
import com.htc.lib3.media.HtcAudioManager;
import com.htc.wifidisplay.engine.service.binder.IHttpLPCMServiceBinder;
import com.htc.wifidisplay.engine.service.callback.EventCallback;
import com.htc.wifidisplay.engine.service.core.AllPlayHttpLPCMManager;
import com.htc.wifidisplay.engine.service.core.AllPlayManager;
import com.htc.wifidisplay.engine.service.core.receiver.AllPlayMediaButtonReceiver;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;
import com.qualcomm.qce.allplay.controllersdk.ConnectionState;
import com.qualcomm.qce.allplay.controllersdk.Device;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.LoopMode;
import com.qualcomm.qce.allplay.controllersdk.MediaItem;
import com.qualcomm.qce.allplay.controllersdk.NetworkInterface;
import com.qualcomm.qce.allplay.controllersdk.OnboardingError;
import com.qualcomm.qce.allplay.controllersdk.OnboardingState;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.Playlist;
import com.qualcomm.qce.allplay.controllersdk.ScanInfo;
import com.qualcomm.qce.allplay.controllersdk.ScanInfo.AuthType;
import com.qualcomm.qce.allplay.controllersdk.ShuffleMode;
import com.qualcomm.qce.allplay.controllersdk.UpdateStatus;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AllPlayUtils {
    /**
     * Tag for this class's own helpers; the print* methods log under the tag their caller passes
     * in instead.
     */
    private static String LOG_TAG = "AllPlayUtils";
    public  static final boolean SHOW_UNCONFIGURED_DEVICE   = true;
    /**
     * Key of the Settings.Secure integer that stores the captive-portal switch, where 1 means
     * enabled and any other value disabled.
     */
    private static final String  WIFI_CAPTIVE_PORTAL_ENABLE = "wifi_captive_portal_enable";
    public static String HTC_JUKEBOX = "com.htc.allplay";
    public static String ALL_PLAY_AP_SUFFIX = "_AJ";
    /**
     * Marker compared with MediaItem descriptions: an item whose description equals exactly "LPCM"
     * is treated as a live audio stream rather than a playlist track (see isLPCMItem and
     * getPlaylistItems).
     */
    public static String ALL_PLAY_LPCM = "LPCM";
    public static String HTTP_LPCM_SERVICE = "HTTP_LPCM_SERVICE";
    public static String ALL_PLAY_SERVICE  = "ALLPLAY_SERVICE";
    public static String ALL_PLAY_NOTIF_SERVICE  = "ALLPLAY_NOTIF_SERVICE";
    public static String ALL_PLAY_BROADCAST = "ALL_PLAY_BROADCAST";
    public static String ALL_PLAY_RELEASE_THREAD = "ALLPLAY_RELEASE_THREAD";
    /**
     * Only receivers holding this permission get the mirror broadcast sent by disableBoomSound and
     * enableBoomSound.
     */
    public static String ALL_PLAY_LPCM_BROADCAST_PERM = "com.htc.permission.APP_PLATFORM";
    /**
     * Action of that broadcast; the boolean extra under ALL_PLAY_LPCM_BROADCAST_INTENT_KEY tells
     * receivers whether mirroring is on.
     */
    public static String ALL_PLAY_LPCM_BROADCAST_INTENT_ACTION = "com.htc.intent.action.ALL_PLAY_LPCM";
    public static String ALL_PLAY_LPCM_BROADCAST_INTENT_KEY = "mirror";
    /**
     * SharedPreferences file that persists the URL cache built by restorePlaylist; LruCache
     * deletes evicted keys from this same file.
     */
    public static String PREF_NAME = "AllPlayServiceURL";
    /**
     * SharedPreferences file behind the thumbnail cache from restoreThumbnailList;
     * ThumbnailLruCache deletes evicted keys from it.
     */
    public static String TB_PREF_NAME = "AllPlayServiceThumbnailURL";
    public static String P2P_SERVER_IP = "P2P_SERVER_IP";
    public static int PLAYBACK_NOTIFICATION_ID = 100;
    public static int LPCM_NOTIFICATION_ID = 101;
    /**
     * Upper bound on entries in each in-memory LRU cache: inserting entry 1001 evicts the least
     * recently accessed one.
     */
    public static int CACHE_SIZE = 1000;
    /**
     * Captive-portal snapshot; null means none is pending. saveCaptivePortalStateFromSettings
     * fills it, and resumeCaptivePortalStateToSettings writes it back and sets it to null again.
     */
    public static AtomicBoolean mbCaptivePortalStateFromSettings = null;
    /**
     * doQueryAndSet depends on this order: index 0 is read as title, 1 as album and 2 as artist.
     */
    static String[] projections = {  // Query (Song Title, Album Name, Artist Name) from system database
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.ALBUM,
            MediaStore.Audio.AudioColumns.ARTIST
    };

    /**
     * Speaker music volume saved before AllPlay volume is synced to the phone; -1 means nothing is
     * saved. getSystemMediaVolume only reads while it is -1, so the first value survives later
     * syncs until restoreSystemMediaVolume resets it.
     */
    static int systemMediaVolume = -1;

    /**
     * Each print* helper logs one SDK callback or call result under the caller's tag. Null SDK
     * objects and enum values print as an empty string, except the onboarding state; plain String
     * arguments print as "null".
     */
    public static void printCallLog(String TAG, EventCallback.BROADCAST_TYPE type, Error error) {
        Log.d(TAG, " [AllPlayListener][call] type = " + type.name() + ", error = " + (error != null ? error.name() : ""));
    }

    public static void printPlayCallLog(String TAG, Error error) {
        Log.d(TAG, " [play] error = " + (error != null ? error.name() : ""));
    }

    public static void printPauseCallLog(String TAG, Error error) {
        Log.d(TAG, " [pause] error = " + (error != null ? error.name() : ""));
    }

    public static void printNextCallLog(String TAG, Error error) {
        Log.d(TAG, " [next] error = " + (error != null ? error.name() : ""));
    }

    public static void printFactoryResetCallLog(String TAG, Error error) {
        Log.d(TAG, " [reset] error = " + (error != null ? error.name() : ""));
    }

    public static void printPrevCallLog(String TAG, Error error) {
        Log.d(TAG, " [prev] error = " + (error != null ? error.name() : ""));
    }

    public static void printStopCallLog(String TAG, Error error) {
        Log.d(TAG, " [stop] error = " + (error != null ? error.name() : ""));
    }

    public static void printSeekCallLog(String TAG, Error error) {
        Log.d(TAG, " [seek] error = " + (error != null ? error.name() : ""));
    }

    /**
     * The autoUpdate flag is logged raw; only the device name is guarded against a null device.
     */
    public static void printOnDeviceAutoUpdateChangedLog(String TAG, Device device, boolean autoUpdate) {
        Log.d(TAG, " [AllPlayListener][onDeviceAutoUpdateChanged] device = " + (device != null ? device.getDisplayName() : "") + ", autoUpdate = " + autoUpdate);
    }

    public static void printOnPlayerDisplayNameChangedLog(String TAG, Player player, String displayName, Error error) {
        Log.d(TAG, " [onPlayerDisplayNameChanged] player = " + (player != null ? player.getDisplayName() : "")
                + ", displayName = " + displayName + ", error = " + (error != null ? error.name() : ""));
    }

    /**
     * A null connection state prints as an empty string instead of failing, so this can log before
     * the state is known.
     */
    public static void printOnDeviceConnectionStateChangedLog(String TAG, Device device, ConnectionState connectionState) {
        Log.d(TAG, " [onDeviceConnectionStateChanged] device = " + (device != null ? device.getDisplayName() : "")
                + ", connectionState = " + (connectionState != null ? connectionState.name() : ""));
    }

    public static void printOnPlayerDisplayNameChangedLog(String TAG, Player player, String displayName) {
        Log.d(TAG, " [onPlayerDisplayNameChanged] player = " + (player != null ? player.getDisplayName() : "") + ", displayName = " + displayName);
    }

    public static void printOnDeviceDisplayNameChangedLog(String TAG, Device device, String displayName) {
        Log.d(TAG, " [onDeviceDisplayNameChanged] device = " + (device != null ? device.getDisplayName() : "") + ", displayName = " + displayName);
    }

    public static void printOnDeviceUpdateStartedLog(String TAG, Device device) {
        Log.d(TAG, " [onDeviceUpdateStarted] device = " + (device != null ? device.getDisplayName() : ""));
    }

    public static void printOnPlayerVolumeStateChangedLog(String TAG, Player player, int percentage) {
        Log.d(TAG, " [onPlayerVolumeStateChanged] player = " + (player != null ? player.getDisplayName() : "") + ", volume = " + percentage);
    }

    /**
     * After the zone name, logs the lead player's MAC in parentheses, found through the manager's
     * player-to-device mapping; allPlayManager must be non-null whenever zone is non-null.
     */
    public static void printOnZoneAddedLog(String TAG, Zone zone, AllPlayManager allPlayManager) {
        Log.d(TAG, " [onZoneAdded] zone = " + (zone != null? zone.getDisplayName()+" (" + getLeadPlayerMacAddress(allPlayManager.playerToDevice(zone.getLeadPlayer())) + ") " : ""));
    }

    /**
     * Same output as the AllPlayManager overload, but the lead player's MAC comes from the HTTP
     * LPCM manager's mapping.
     */
    public static void printOnZoneAddedLog(String TAG, Zone zone, AllPlayHttpLPCMManager allPlayHttpLPCMManager) {
        Log.d(TAG, " [onZoneAdded] zone = " + (zone != null? zone.getDisplayName()+" (" + getLeadPlayerMacAddress(allPlayHttpLPCMManager.playerToDevice(zone.getLeadPlayer())) + ") " : ""));
    }

    public static void printOnP2pZoneAddedLog(String TAG, Zone zone) {
        Log.d(TAG, " [onP2pZoneAdded] p2pZone = " + (zone != null ? zone.getDisplayName() : ""));
    }

    public static void printOnP2pZoneRemovedLog(String TAG, Zone zone) {
        Log.d(TAG, " [onP2pZoneRemoved] p2pZone = " + (zone != null ? zone.getDisplayName() : ""));
    }

    public static void printOnZoneIDChangedLog(String TAG, Zone zone, String oldZoneId) {
        Log.d(TAG, " [onZoneIDChanged] zone = " + (zone != null ? zone.getDisplayName() : "") + ", oldZoneId = " + oldZoneId);
    }

    public static void printOnZoneLoopStateChangedLog(String TAG, Zone zone, LoopMode loopMode) {
        Log.d(TAG, " [onZoneLoopStateChanged] zone = " + (zone != null ? zone.getDisplayName() : "") + ", loopMode = " + (loopMode != null ? loopMode.name() : ""));
    }

    /**
     * queueIndex and the message are logged as passed; only the zone and error are null-guarded.
     */
    public static void printOnZonePlaybackErrorLog(String TAG, Zone zone, int queueIndex, Error error, String message) {
        Log.d(TAG, " [onZonePlaybackError] zone = " + (zone != null ? zone.getDisplayName() : "") + ", index = " + queueIndex + ", error = " + (error != null ? error.name() : "")
                + ", description = " + message);
    }

    public static void printOnZonePlayerStateChangedLog(String TAG, Zone zone, PlayerState playerState) {
        Log.d(TAG, " [onZonePlayerStateChanged] zone = " + (zone != null ? zone.getDisplayName() : "") + ", state = " + (playerState != null ? playerState.name() : ""));
    }

    public static void printOnZonePlayersListChangedLog(String TAG, Zone zone) {
        Log.d(TAG, " [onZonePlayersListChanged] zone = " + (zone != null ? zone.getDisplayName() : ""));
    }

    public static void printOnZonePlaylistChangedLog(String TAG, Zone zone, Playlist list) {
        String msg = "["+ " ";
        if (list != null) {
            List<MediaItem> items = list.getItems();
            for (MediaItem item : items) {
                msg+="{ ";
                if (isLPCMItem(item)) {
                    msg = msg + item.getDescription()  + ", ";
                    msg = msg + item.getStreamUrl();

                } else {
                    msg = msg + item.getTitle();
                }
                msg+=" }";
            }
        }


        msg+=" ]";

        Log.d(TAG, " [onZonePlaylistChanged] zone = " + (zone != null? zone.getDisplayName() : "") + ", playlist = " + msg);
    }

    /**
     * Uses the same lead-player MAC lookup as printOnZoneAddedLog, so add and remove lines for one
     * zone can be matched by address.
     */
    public static void printOnZoneRemovedLog(String TAG, Zone zone, AllPlayManager allPlayManager) {
        Log.d(TAG, " [onZoneRemoved] zone = " + (zone != null? zone.getDisplayName() + " ( " + getLeadPlayerMacAddress(allPlayManager.playerToDevice(zone.getLeadPlayer())) + " ) ": ""));
    }

    public static void printOnZoneRemovedLog(String TAG, Zone zone, AllPlayHttpLPCMManager allPlayHttpLPCMManager) {
        Log.d(TAG, " [onZoneRemoved] zone = " + (zone != null? zone.getDisplayName()+ " ( " + getLeadPlayerMacAddress(allPlayHttpLPCMManager.playerToDevice(zone.getLeadPlayer())) + " ) ": ""));
    }

    /**
     * The MAC comes from getLeadPlayerMacAddress, which prefers the Wi-Fi address and falls back
     * to Ethernet.
     */
    public static void printOnDeviceRemovedLog(String TAG, Device device) {
        Log.d(TAG, " [onDeviceRemoved] device = " + (device != null ? device.getDisplayName()+ " ( " + getLeadPlayerMacAddress(device) + " ) " : ""));
    }

    public static void printOnDeviceAddedLog(String TAG, Device device) {
        Log.d(TAG, " [onDeviceAdded] device = " + (device != null ? device.getDisplayName()+ " ( " + getLeadPlayerMacAddress(device) + " ) " : ""));
    }

    /**
     * Unlike the other helpers, state is dereferenced without a null check, so callers must pass a
     * non-null state.
     */
    public static void printOnOnboardingStateChangedLog(String TAG, String deviceID, OnboardingState state) {
        Log.d(TAG, " [onOnboardingStateChanged] deviceID = " + deviceID + ", onboardingState = " + state.name());
    }

    public static void printOnZoneShuffleStateChangedLog(String TAG, Zone zone, ShuffleMode shuffleMode) {
        Log.d(TAG, " [onZoneShuffleStateChanged] zone = " + (zone != null ? zone.getDisplayName() : "") + ", shuffleMode = " + (shuffleMode != null ? shuffleMode.name() : ""));
    }

    /**
     * The player's MAC is found through the manager, so allPlayManager must be non-null whenever
     * player is non-null.
     */
    public static void printOnPlayerInterruptibleChanged(String TAG, Player player, boolean interruptible, AllPlayManager allPlayManager) {
        Log.d(TAG, " [onPlayerInterruptibleChanged] player = " + (player != null ? player.getDisplayName() + " ( " + getLeadPlayerMacAddress(allPlayManager.playerToDevice(player)) + " ) ": "")
                + ", interruptible = " + interruptible);
    }

    public static void printOnPlayerInterruptibleChanged(String TAG, Player player, boolean interruptible, AllPlayHttpLPCMManager allPlayHttpLPCMManager) {
        Log.d(TAG, " [onPlayerInterruptibleChanged] player = " + (player != null ? player.getDisplayName() + " ( " + getLeadPlayerMacAddress(allPlayHttpLPCMManager.playerToDevice(player)) + " ) ": "")
                + ", interruptible = " + interruptible);
    }

    /**
     * Same lookup rule as printOnPlayerInterruptibleChanged; the manager is only used when player
     * is non-null.
     */
    public static void printOnPlayerVolumeEnabledChanged(String TAG, Player player, boolean enable, AllPlayManager allPlayManager) {
        Log.d(TAG, " [onPlayerVolumeEnabledChanged] player = " + (player != null ? player.getDisplayName() + " ( " + getLeadPlayerMacAddress(allPlayManager.playerToDevice(player)) + " ) " : "")
                + ", enabled = " + enable);
    }

    public static void printOnPlayerVolumeEnabledChanged(String TAG, Player player, boolean enable, AllPlayHttpLPCMManager allPlayHttpLPCMManager) {
        Log.d(TAG, " [onPlayerVolumeEnabledChanged] player = " + (player != null ? player.getDisplayName() + " ( " + getLeadPlayerMacAddress(allPlayHttpLPCMManager.playerToDevice(player)) + " ) " : "")
                + ", enabled = " + enable);
    }

    /**
     * The MAC is taken from the zone's lead player; zone.getLeadPlayer() is passed to the manager
     * unchecked.
     */
    public static void printOnZoneEnabledChanged(String TAG, Zone zone, boolean enable, AllPlayManager allPlayManager) {
        Log.d(TAG, " [onZoneEnabledChanged] zone = " + (zone != null ? zone.getDisplayName() + " ( " + getLeadPlayerMacAddress(allPlayManager.playerToDevice(zone.getLeadPlayer()))+ " ) " : "") + ", enabled = " + enable);
    }

    public static void printOnZoneEnabledChanged(String TAG, Zone zone, boolean enable, AllPlayHttpLPCMManager allPlayHttpLPCMManager) {
        Log.d(TAG, " [onZoneEnabledChanged] zone = " + (zone != null ? zone.getDisplayName() + " ( " + getLeadPlayerMacAddress(allPlayHttpLPCMManager.playerToDevice(zone.getLeadPlayer()))+ " ) " : "") + ", enabled = " + enable);
    }

    public static void printOnDeviceUpdateAvailableLog(String TAG, Device device) {
        Log.d(TAG, " [onDeviceUpdateAvailable] device = " + (device != null ? device.getDisplayName() : ""));
    }

    public static void printOnDeviceUpdateStatusChangedLog(String TAG, Device device, UpdateStatus updateStatus) {
        Log.d(TAG, " [onDeviceUpdateStatusChanged] device = " + (device != null ? device.getDisplayName() : "") + ", updateStatus = " + (updateStatus != null ? updateStatus.name() : ""));
    }

    /**
     * Battery timings are logged exactly as the SDK reports them, with no unit conversion.
     */
    public static void printOnDeviceBatteryStatusChanged(String TAG, Device device, boolean onBattery
                                                        , int chargeLevel, int timeUntilDischarge
                                                        , int timeUntilCharge) {

        Log.d(TAG, " [onDeviceBatteryStatusChanged] device = " + (device != null ? device.getDisplayName() : "")
                + ", onBatteryPower = " + onBattery + ", chargeLevel = " + chargeLevel + ", timeUntilBatteryDischarged = " + timeUntilDischarge
                + ", timeUntilBatteryCharged = " + timeUntilCharge);
    }

    /**
     * Maps player id to display name for the zone's lead and slave players. Ids come from
     * getPlayerId, which returns "" when the manager cannot map a player to a device, so unmapped
     * players collapse into one "" entry and the last name wins. zone must be non-null; a zone
     * without players gives an empty map.
     */
    public static HashMap<String, String> getDeviceNameList(Zone zone, AllPlayManager allPlayManager){
        HashMap<String ,String> devices = new HashMap<String ,String> ();

        List<Player> playerList = zone.getPlayers();
        if(playerList == null || playerList.size() == 0)
            Log.d(LOG_TAG, " [getDeviceNameList] zone = " + zone.getDisplayName() + ", player.size() = 0");
        else {
            if(zone.getPlayers() != null){
                Player leadPlayer = zone.getLeadPlayer();
                if(leadPlayer != null){
                    // Get the device..
                    Device device = allPlayManager.playerToDevice(leadPlayer);
                    String wifiMacAddr = "";
                    if(device != null) wifiMacAddr = device.getWifiMacAddress();
                    Log.d(LOG_TAG, " [getDeviceNameList] leadPlayer id = " + leadPlayer.getID() +
                            ", name = " + leadPlayer.getDisplayName() + ", address =" + wifiMacAddr);
                    // The lead is inserted first, so a slave with the same id replaces the lead's
                    // name in the map.
                    devices.put(getPlayerId(leadPlayer, device), leadPlayer.getDisplayName());
                }

                List<Player> slavePlayers = zone.getSlavePlayers();
                if (slavePlayers != null && slavePlayers.size() > 0) {
                    for(Player slavePlayer : slavePlayers){
                        // Get the device..
                        Device device = allPlayManager.playerToDevice(slavePlayer);
                        String macAddr = "";
                        if(device != null) macAddr = device.getWifiMacAddress();
                        Log.d(LOG_TAG, " [getDeviceNameList] slavePlayer id = " + slavePlayer.getID() +
                                ", name = " + slavePlayer.getDisplayName() + ", address =" + macAddr);
                        devices.put(getPlayerId(slavePlayer, device), slavePlayer.getDisplayName());
                    }
                }
            }
        }

        return devices;
    }

    /**
     * Counts every active state as playing: PAUSED, BUFFERING and TRANSITIONING return true, so
     * STOPPED or any other state returns false. zone must be non-null.
     */
    public static boolean isPlaying(Zone zone) {

        return zone.getPlayerState() == PlayerState.PLAYING ||
                zone.getPlayerState() == PlayerState.PAUSED  ||
                zone.getPlayerState() == PlayerState.BUFFERING ||
                zone.getPlayerState() == PlayerState.TRANSITIONING;
    }

    // Uses the lead player's device if known; otherwise the zone counts as
    // configured when any of its players' devices is onboarded.
    public static boolean isZoneConfigured(Zone zone, AllPlayManager allPlayManager){
        boolean bConfigured = false;
        if(zone != null && allPlayManager != null){
            // When the lead's device is known, its onboarded flag decides alone, even if it is
            // false and another player's device is onboarded.
            Device device = allPlayManager.playerToDevice(zone.getLeadPlayer());
            if(device != null) {
                bConfigured = device.isOnboarded();
            }else {
                List<Player> playerList = zone.getPlayers();
                if (playerList != null) {
                    for (Player player : playerList) {
                        device = allPlayManager.playerToDevice(player);
                        if (device != null) {
                            if (device.isOnboarded()) {
                                bConfigured = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return bConfigured;
    }

    // Uses the lead player's device if known; otherwise the zone counts as
    // configured when any of its players' devices is onboarded.
    public static boolean isZoneConfigured(Zone zone, AllPlayHttpLPCMManager allPlayHttpLPCMManager){
        boolean bConfigured = false;
        if(zone != null && allPlayHttpLPCMManager != null){
            // Same rule as the AllPlayManager overload, using the HTTP LPCM manager's
            // player-to-device mapping.
            Device device = allPlayHttpLPCMManager.playerToDevice(zone.getLeadPlayer());
            if(device != null) {
                bConfigured = device.isOnboarded();
            }else {
                List<Player> playerList = zone.getPlayers();
                if (playerList != null) {
                    for (Player player : playerList) {
                        device = allPlayHttpLPCMManager.playerToDevice(player);
                        if (device != null) {
                            if (device.isOnboarded()) {
                                bConfigured = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return bConfigured;
    }


    /**
     * Builds the placeholder entry for a device that is not onboarded: its display name serves as
     * zone id, zone name and the only key and value of the device map. A null device yields a bare
     * IZone with its defaults.
     */
    public static IZone deviceToUnconfiguredZone(Device device) {
        IZone devInfo;
        if(device == null) {
            devInfo = new IZone();
        }
        else {
            devInfo = new IZone();
            devInfo.setZoneId(device.getDisplayName());
            devInfo.setZoneName(device.getDisplayName());
            devInfo.setConfigured(false);

            HashMap<String, String> deviceList = new HashMap<String, String>();
            deviceList.put(device.getDisplayName(), device.getDisplayName());
            devInfo.setDevices(deviceList);
        }

        return devInfo;
    }

    /**
     * Use the "zone" to create an IZone object
     */
    public static IZone createAllPlayInfo(Zone zone, IHttpLPCMServiceBinder stub, AllPlayManager allPlayManager) {
        IZone devInfo = new IZone();

        // With a null zone or manager the IZone keeps all its defaults. Configuration is computed
        // once and reused for the zone id and the configured flag, so both always agree.
        if(zone != null && allPlayManager != null){
            MediaItem curItem = zone.getCurrentItem();

            boolean bConfigured = isZoneConfigured(zone, allPlayManager);

            // Configured zones are addressed by their SDK zone id; unconfigured ones by their lead
            // player's id, the same value getLeadPlayerId reports for them.
            if(bConfigured)
                devInfo.setZoneId(zone.getID());
            else {
                Player leadPlayer = zone.getLeadPlayer();
                devInfo.setZoneId(getPlayerId(leadPlayer, allPlayManager.playerToDevice(leadPlayer)));
            }

            devInfo.setZoneName(zone.getDisplayName());
            devInfo.setCurrentPlayingPos(zone.getIndexPlaying());
            devInfo.setPlayerState(convertToClientPlayerStateMode(zone.getPlayerState()));

            PlayerState state = zone.getPlayerState();
            if(curItem != null){
                boolean isItLPCM = AllPlayUtils.isLPCMItem(curItem);

                // A non-LPCM current item always fills the now-playing fields; an LPCM stream
                // fills them only while it is not PAUSED or STOPPED. A paused mirror stream
                // therefore sets no title, album, artist, item, LPCM flag or stream URL.
                if(!isItLPCM || (isItLPCM && state != PlayerState.PAUSED && state != PlayerState.STOPPED)){
                    devInfo.setCurrentTitle(curItem.getTitle());
                    devInfo.setCurrentAlbum(curItem.getAlbum());
                    devInfo.setCurrentArtist(curItem.getArtist());
                    devInfo.setCurrentPlayingItem(createPlaylistItem(curItem, stub));
                    devInfo.setLPCM(isItLPCM);
                    if(isItLPCM){
                        devInfo.setLpcmStreamUrl(curItem.getStreamUrl());
                    }
                }
            }


            // The device map and the lead/slave parcelables are built separately, each with its
            // own player-to-device lookup through the same manager.
            devInfo.setDevices(getDeviceNameList(zone, allPlayManager));
            devInfo.setPlaying(isPlaying(zone));
            devInfo.setLeadPlayerId(getLeadPlayerId(zone, allPlayManager));
            devInfo.setSlavePlayerIds(getSlavePlayerIds(zone));

            devInfo.setLeadPlayer(getLeadPlayer(zone, allPlayManager));
            devInfo.setSlavePlayers(getSlavePlayers(zone, allPlayManager));

            // The playlist leaves out LPCM items (see getPlaylistItems), while the current item
            // set above may be one.
            devInfo.setPlaylistItems(getPlaylistItems(zone, stub));

            devInfo.setConfigured(bConfigured);
            // Connection status comes from the manager, not from the per-device flags copied into
            // the player parcelables.
            devInfo.setConnected(allPlayManager.isConnected(zone));

            devInfo.setVolume(zone.getVolume());
            devInfo.setMaxVolume(zone.getMaxVolume());
            // Loop, shuffle and player state cross as client ordinals; these converters throw
            // NullPointerException if the zone reports a null mode.
            devInfo.setRepeatMode(convertToClientRepeatMode(zone.getLoopMode()));
            devInfo.setShuffleMode(convertToClientShuffleMode(zone.getShuffleMode()));
        }
        return devInfo;
    }

    /**
     * Converts every item, LPCM streams included, unlike getPlaylistItems. createPlaylistItem
     * never returns null, so the result has one entry per item; a null playlist or item list gives
     * an empty list.
     */
    public static List<IPlaylistItem> convertToIPlaylistItems(Playlist list, IHttpLPCMServiceBinder stub) {
        List<IPlaylistItem> items = new ArrayList<IPlaylistItem>();

        if(list != null) {
            List<MediaItem> mediaItems = list.getItems();

            if(mediaItems != null){
                for(MediaItem item : mediaItems){
                    IPlaylistItem pItems = createPlaylistItem(item, stub);

                    // Add to IPlayListItems...
                    if(pItems != null)
                        items.add(pItems);
                }
            }
        }

        return items;
    }

    /**
     * Always returns a new list, empty when the zone or its playlist is null. Items whose
     * description is exactly "LPCM" are skipped, so a playlist of [LPCM stream, Song A, Song B]
     * yields two entries.
     */
    public static List<IPlaylistItem> getPlaylistItems(Zone zone, IHttpLPCMServiceBinder stub) {
        List<IPlaylistItem> devInfo;

        if(zone == null) {
            Log.d(LOG_TAG, " [getPlaylistItems] zone = null");
            devInfo = new ArrayList<IPlaylistItem>();
        }
        else {
            devInfo = new ArrayList<IPlaylistItem>();

            if(zone != null && zone.getPlaylist() != null){
                List<MediaItem> items = zone.getPlaylist().getItems();

                if(items != null){
                    Log.d(LOG_TAG, " [getPlaylistItems]+ create list");
                    for(MediaItem curItem : items){
                        // Ignore the streaming content .
                        if(ALL_PLAY_LPCM.equals(curItem.getDescription()) ) {
                            continue;
                        }

                        IPlaylistItem pItems = createPlaylistItem(curItem, stub);
                        // Add to IPlayListItems...
                        if(pItems != null)
                            devInfo.add(pItems);
                    }
                    Log.d(LOG_TAG, " [getPlaylistItems]- create list size = " + devInfo.size());
                }
            }
        }

        return devInfo;
    }

    /**
     * Returns null when the zone, the manager or the lead player is missing; otherwise a
     * parcelable built from the lead and its mapped device, which may itself be null.
     */
    public static IPlayer getLeadPlayer(Zone zone, AllPlayManager allPlayManager){
        IPlayer leadPlayer = null;

        if(zone != null && allPlayManager != null){
            Player player = zone.getLeadPlayer();
            if(player != null) {
                leadPlayer = convertToParcelablePlayer(allPlayManager.playerToDevice(player), player);
            }
        }

        return leadPlayer;
    }

    /**
     * Never returns null: any missing input gives an empty list. Each slave is converted even when
     * the manager has no device for it, which leaves the device fields at their defaults and the
     * id empty.
     */
    public static List<IPlayer> getSlavePlayers(Zone zone, AllPlayManager allPlayManager){
        List<IPlayer> slavePlayers = null;

        if(zone != null && allPlayManager != null){
            List<Player> players = zone.getSlavePlayers();

            if(players != null){
                slavePlayers = new ArrayList<IPlayer>();
                for(Player slavePlayer : players){
                    slavePlayers.add(convertToParcelablePlayer( allPlayManager.playerToDevice(slavePlayer) , slavePlayer));
                }
            }else {
                slavePlayers = new ArrayList<IPlayer>();
            }
        }else {
            slavePlayers = new ArrayList<IPlayer>();
        }

        return slavePlayers;
    }

    /**
     * Returns "" unless both player and device are non-null; every branch then takes its value
     * from player.getID(). The onboarding and connection checks only choose what is logged: for a
     * connected but not onboarded device with a blank id, the network interface picks whether the
     * Ethernet or Wi-Fi MAC is printed.
     */
    public static String getPlayerId(Player player, Device device){
        String id = "";
        if(player != null && device != null) {
            if(device.isOnboarded()){
                id = player.getID();
                Log.d(LOG_TAG, " [getPlayerId] config id = " + id);
            }else if(device.hasValidConnection()){
                id = player.getID();
                if(id == null || !isStringNotEmpty(id)) {
                    NetworkInterface intf = device.getNetworkInterface();

                    if(intf == NetworkInterface.ETHERNET) {
                        id = player.getID();
                        Log.d(LOG_TAG, " [getPlayerId] ethernet id = " + device.getEthernetMacAddress());
                    }
                    else if(intf == NetworkInterface.WIFI) {
                        id = player.getID();
                        Log.d(LOG_TAG, " [getPlayerId] wifi id = " + device.getWifiMacAddress());
                    }
                }else {
                    Log.d(LOG_TAG, " [getPlayerId] connected id = " + id);
                }
            }else{
                id = player.getID();
            }
        }
        return id;
    }

    /**
     * Copies the device's identity, network, firmware, battery and capability properties into a
     * parcelable; a null device gives an IDevice with defaults. The hash code is copied too, so
     * clients can compare the copies they receive.
     */
    public static IDevice convertToParcelableDevice(Device device){
        IDevice parcelableDevice = new IDevice();

        if(device != null){
            parcelableDevice.setChargeLevel(device.getChargeLevel());
            parcelableDevice.setDisplayName(device.getDisplayName());
            parcelableDevice.setEthernetIPAddress(device.getEthernetIPAddress());
            parcelableDevice.setEthernetMacAddress(device.getEthernetMacAddress());
            parcelableDevice.setFirmwareUpdateProgress(device.getFirmwareUpdateProgress());
            parcelableDevice.setFirmwareVersion(device.getFirmwareVersion());
            parcelableDevice.setId(device.getID());
            parcelableDevice.setManufacturer(device.getManufacturer());
            parcelableDevice.setModelNumber(device.getModelNumber());
            // getNetworkInterface must be non-null here. The value crosses as an SDK enum ordinal,
            // so the receiver must decode it against the same enum order.
            parcelableDevice.setNetworkInterface(device.getNetworkInterface().ordinal());
            parcelableDevice.setNewFirmwareUrl(device.getNewFirmwareUrl());
            parcelableDevice.setNewFirmwareVersion(device.getNewFirmwareVersion());
            parcelableDevice.setSoftAPDisplayName(device.getSoftAPDisplayName());
            parcelableDevice.setTimeUntilBatteryCharged(device.getTimeUntilBatteryCharged());
            parcelableDevice.setTimeUntilBatteryDischarged(device.getTimeUntilBatteryDischarged());
            parcelableDevice.setWifiIPAddress(device.getWifiIPAddress());
            parcelableDevice.setWifiMacAddress(device.getWifiMacAddress());
            parcelableDevice.setWifiQuality(device.getWifiQuality());
            parcelableDevice.setWifiSSID(device.getWifiSSID());
            parcelableDevice.setHashCode(device.hashCode());

            parcelableDevice.setHasValidConnection(device.hasValidConnection());
            parcelableDevice.setHaveNewFirmware(device.haveNewFirmware());
            parcelableDevice.setIsAutoUpdate(device.isAutoUpdate());
            parcelableDevice.setIsBatteryPowerSupported(device.isBatteryPowerSupported());
            parcelableDevice.setIsFirmwareUpdateProgressSupported(device.isFirmwareUpdateProgressSupported());
            parcelableDevice.setIsOnboarded(device.isOnboarded());
            parcelableDevice.setIsOnboardingSupported(device.isOnboardingSupported());
            parcelableDevice.setIsPasswordSet(device.isPasswordSet());
            parcelableDevice.setIsPasswordSupported(device.isPasswordSupported());
            parcelableDevice.setIsPhysicalRebootRequired(device.isPhysicalRebootRequired());
            parcelableDevice.setOnBatteryPower(device.onBatteryPower());
        }

        return parcelableDevice;
    }

    /**
     * The auth type crosses as its raw authTypeValue, which convertAuthTypeValueToAuthType maps
     * back; scanInfo.authType must be non-null.
     */
    public static IScanInfo convertToParcelableScanInfo(ScanInfo scanInfo){
        IScanInfo parcelableScanInfo = new IScanInfo();

        if(scanInfo != null){
            parcelableScanInfo.setAuthTypeValue(scanInfo.authType.authTypeValue);
            parcelableScanInfo.setIsHiddenNetwork(scanInfo.isHiddenNetwork);
            parcelableScanInfo.setSSID(scanInfo.SSID);
        }

        return parcelableScanInfo;
    }

    /**
     * One entry per element; a null list gives an empty list.
     */
    public static List<IScanInfo> convertToParcelableScanInfoList(List<ScanInfo> list){
        List<IScanInfo> parcelableList = new ArrayList<IScanInfo>();
        if(list != null){
            for(ScanInfo scanInfo : list){
                parcelableList.add(convertToParcelableScanInfo(scanInfo));
            }
        }

        return parcelableList;
    }


    /**
     * Reverses the value copied above by testing each listed AuthType in turn. A value that
     * matches none of them falls back to ANY, so unknown input never throws.
     */
    public static AuthType convertAuthTypeValueToAuthType(int authTypeValue){

        AuthType authType = AuthType.ANY;
        if(AuthType.WPA2_AUTO.authTypeValue == authTypeValue)
            authType = AuthType.WPA2_AUTO;
        else if(AuthType.WPA_AUTO.authTypeValue == authTypeValue)
            authType = AuthType.WPA_AUTO;
        else if(AuthType.OPEN.authTypeValue == authTypeValue)
            authType = AuthType.OPEN;
        else if(AuthType.WEP.authTypeValue == authTypeValue)
            authType = AuthType.WEP;
        else if(AuthType.WPA_TKIP.authTypeValue == authTypeValue)
            authType = AuthType.WPA_TKIP;
        else if(AuthType.WPA_CCMP.authTypeValue == authTypeValue)
            authType = AuthType.WPA_CCMP;
        else if(AuthType.WPA2_TKIP.authTypeValue == authTypeValue)
            authType = AuthType.WPA2_TKIP;
        else if(AuthType.WPA2_CCMP.authTypeValue == authTypeValue)
            authType = AuthType.WPA2_CCMP;
        else if(AuthType.WPS.authTypeValue == authTypeValue)
            authType = AuthType.WPS;

        return authType;
    }

    /**
     * Merges device and player into one parcelable: the device supplies firmware, network, update
     * and onboarding state, and the player supplies name, volume and media capabilities. Either
     * argument may be null, which leaves its fields at defaults; the id comes from getPlayerId and
     * is "" when device is null.
     */
    public static IPlayer convertToParcelablePlayer(Device device, Player player){

        IPlayer parcelablePlayer = new IPlayer();

        if(device != null){
            parcelablePlayer.setFirmwareVersion(device.getFirmwareVersion());
            parcelablePlayer.setManufacturer(device.getManufacturer());
            parcelablePlayer.setModelNumber(device.getModelNumber());
            parcelablePlayer.setNetworkInterface(device.getNetworkInterface().ordinal());
            parcelablePlayer.setNewFirmwareUrl(device.getNewFirmwareUrl());
            parcelablePlayer.setNewFirmwareVersion(device.getNewFirmwareVersion());
            // getUpdateStatus and getNetworkInterface must be non-null; both cross as SDK enum
            // ordinals.
            parcelablePlayer.setUpdateStatus(device.getUpdateStatus().ordinal());
            parcelablePlayer.setWifiQuality(device.getWifiQuality());
            parcelablePlayer.setWifiSSID(device.getWifiSSID());

            parcelablePlayer.setNewFirmwareAvailable(device.haveNewFirmware());
            parcelablePlayer.setAutoUpdate(device.isAutoUpdate());
            parcelablePlayer.setConfigured(device.isOnboarded());
            parcelablePlayer.setConnected(device.hasValidConnection());
        }

        if(player != null){
            parcelablePlayer.setDisplayName(player.getDisplayName());
            parcelablePlayer.setId(getPlayerId(player, device));
            parcelablePlayer.setMaxVolume(player.getMaxVolume());
            parcelablePlayer.setVolume(player.getVolume());

            parcelablePlayer.setAudioSupported(player.isAudioSupported());
            parcelablePlayer.setPartyModeSupported(player.isPartyModeEnabled());
            parcelablePlayer.setPhotoSupported(player.isPhotoSupported());
            parcelablePlayer.setVideoSupported(player.isVideoSupported());
        }

        return parcelablePlayer;
    }

    /**
     * Missing zone, lead or manager gives "". A configured zone reports the lead's raw id; an
     * unconfigured one goes through getPlayerId, which gives "" when the manager has no device for
     * the lead.
     */
    private static String getLeadPlayerId(Zone zone, AllPlayManager allPlayManager) {
        String leadPlayerId = "";

        if(zone != null){
            Player leadPlayer = zone.getLeadPlayer();
            if(leadPlayer != null && allPlayManager != null){
                if(isZoneConfigured(zone, allPlayManager))
                    leadPlayerId = leadPlayer.getID();
                else {
                    leadPlayerId = getPlayerId(leadPlayer, allPlayManager.playerToDevice(leadPlayer));
                }
            }
        }

        return leadPlayerId;
    }

    /**
     * Slave ids are raw SDK player ids without getPlayerId's device check, so an unmapped slave
     * still gets its id here but "" in getSlavePlayers. A null zone or slave list gives an empty
     * list.
     */
    private static List<String> getSlavePlayerIds(Zone zone) {
        List<String> slavePlayersId = new ArrayList<String>();
        if(zone != null){
            List<Player> devices = zone.getSlavePlayers();
            if(devices != null){
               if(devices != null){
                    for(Player devInfo : devices)
                        slavePlayersId.add(devInfo.getID());
                }
            }
        }

        return slavePlayersId;
    }

    /**
     * "" for a null zone or a missing lead; otherwise the lead's display name, which may itself be
     * null.
     */
    public static String getLeadPlayerName(Zone zone) {
        String name = "";

        if(zone == null)
            name = "";
        else {
            Player leadPlayer = zone.getLeadPlayer();
            if(leadPlayer != null)
                name = leadPlayer.getDisplayName();
        }

        return name;
    }

    /**
     * For a non-null zone, getSlavePlayers() must return a non-null list, since it is iterated
     * directly.
     */
    public static List<String> getSlavePlayersNames(Zone zone) {
        List<String> slavePlayersName;

        if(zone == null)
            slavePlayersName = new ArrayList<String>();
        else {
            List<Player> playerList = zone.getSlavePlayers();
            slavePlayersName = new ArrayList<String>();

            for(Player player : playerList)
                slavePlayersName.add(player.getDisplayName());
        }
        return slavePlayersName;
    }

    /**
     * Writes one debug line per zone using IZone.toString(); a null list logs nothing.
     */
    public static void printDevicesInfo(String TAG, List<IZone> devInfo) {
        if(devInfo != null){

            Iterator<IZone> it = devInfo.iterator();
            while(it.hasNext())
                Log.d(TAG, " [printDevicesInfo] " + it.next().toString());
        }
    }

    /**
     * Null, empty and whitespace-only ids all count as empty; for example "  " returns true.
     */
    public static boolean isZoneIdEmpty(String id) {
        return (id == null || id.trim().length() == 0 || id.trim().equals(""));
    }

    /**
     * A null intent gives ""; a non-null intent without an action gives null.
     */
    public static String getIntentName(Intent intent){
        return intent != null ? intent.getAction() : "";
    }

    /**
     * False when the intent is null or the name is blank; otherwise the action is compared through
     * areStringSame.
     */
    public static boolean doesIntentNamesEqual(Intent intent, String intentName) {
        boolean bEqual = false;
        if(intent != null && !isStringEmpty(intentName))
            bEqual = areStringSame(intent.getAction(), intentName);

        return bEqual;
    }

    /**
     * Only the first string is trimmed: action " PLAY " matches "PLAY", but action "PLAY" does not
     * match " PLAY". A blank string on either side gives false.
     */
    private static boolean areStringSame(String str0, String str1) {
        return !(isStringEmpty(str0) || isStringEmpty(str1)) && str0.trim().equals(str1);
    }

    public static boolean isStringEmpty(String str){
        return (str == null || str.trim().equals(""));
    }

    /**
     * Exact negation of isStringEmpty: whitespace-only strings count as empty.
     */
    public static boolean isStringNotEmpty(String str){
        return (str != null && !str.trim().equals(""));
    }

    /**
     * True when at least one Wi-Fi or mobile network is both connected and available. Other
     * network types, such as Ethernet, are ignored, and a null context gives false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        boolean bNetworkOK = false;

        if(ctx != null){
            boolean bIsWifi     = false;
            boolean bIsMobile   = false;
            ConnectivityManager cManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo [] info = cManager.getAllNetworkInfo();

            if (info != null) {
                for (NetworkInfo netInfo : info) {
                    if(netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                        if(netInfo.isConnected() && netInfo.isAvailable()){
                            bIsWifi = true;
                            Log.d(LOG_TAG, "isWifi = " + bIsWifi);
                        }

                    if(netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                        if(netInfo.isConnected() && netInfo.isAvailable()){
                            bIsMobile = true;
                            Log.d(LOG_TAG, "isMobile = " + bIsMobile);
                        }
                }
            }

            bNetworkOK = (bIsMobile || bIsWifi);
        }

        return bNetworkOK;
    }

    public static String getServerIpAddress(Context context){
        String ipV4 = "";
        if(context != null){
            try{
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                if (wifiInfo != null) {
                    int ipAddress = wifiInfo.getIpAddress();

                    ipV4 = String.format("%d.%d.%d.%d",
                            (ipAddress & 0xff),
                            (ipAddress >> 8 & 0xff),
                            (ipAddress >> 16 & 0xff),
                            (ipAddress >> 24 & 0xff));

                    Log.d(LOG_TAG, "ipV4 = " + ipV4);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        return ipV4;
    }

    public static boolean isNetworkIpAvailable(Context context){
        String ipV4 = getServerIpAddress(context);
        return (isNetworkAvailable(context) && ipV4 != null && !ipV4.trim().equals(""))? true: false;
    }

    public static String removeURIPatternTail(String thumbnailURL) {
        return isStringEmpty(thumbnailURL) ? "" : thumbnailURL.substring(0, thumbnailURL.length()-1);
    }

    /**
     * Never returns null: a null item yields an empty IPlaylistItem. Fields are copied one to one,
     * except the thumbnail URL, which may be replaced by a local one from the binder.
     */
    public static IPlaylistItem createPlaylistItem(MediaItem item, IHttpLPCMServiceBinder stub){
        IPlaylistItem pItems;

        if(item == null) {
            Log.d(LOG_TAG, " [createPlaylistItem] item is null ");
            pItems = new IPlaylistItem();
        }
        else {
            pItems = new IPlaylistItem();
            pItems.setAlbum(item.getAlbum());
            pItems.setArtist(item.getArtist());
            pItems.setChannel(item.getChannel());
            pItems.setContentSource(item.getContentSource());
            pItems.setCountry(item.getCountry());
            pItems.setDescription(item.getDescription());
            pItems.setDuration(item.getDuration());
            pItems.setGenre(item.getGenre());
            pItems.setStreamURL(item.getStreamUrl());
            pItems.setSubtitle(item.getSubTitle());

            String srcThumbnailUrl = item.getThumbnailUrl();
            if(stub == null)
                Log.w(LOG_TAG, " [createPlaylistItem] stub == null");
            if(stub != null && isStringNotEmpty(srcThumbnailUrl) && srcThumbnailUrl.startsWith("http://")) {
                String stubUrl  = srcThumbnailUrl;

                try {
                    stubUrl = stub.getLocalThumbnailURL(srcThumbnailUrl);
                    Log.d(LOG_TAG, " [createPlaylistItem] stub url = " + stubUrl);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // After a RemoteException stubUrl still holds the source URL, and an empty reply
                // is replaced by it here, so an http thumbnail never ends up blank.
                if(isStringEmpty(stubUrl)) {
                    Log.d(LOG_TAG, " [createPlaylistItem] replace url = " + srcThumbnailUrl);
                    stubUrl = srcThumbnailUrl;
                }

                pItems.setThumbnailURL(stubUrl);
            }else {
                Log.d(LOG_TAG, " [createPlaylistItem] original url = " + srcThumbnailUrl);
                pItems.setThumbnailURL(srcThumbnailUrl);
            }

            pItems.setTitle(item.getTitle());
            pItems.setUserData(item.getUserData());

        }

        return pItems;
    }

    /**
     * Inverse of createPlaylistItem, with no thumbnail rewrite: the URL is copied as is.
     * parcelableItem must be non-null.
     */
    public static MediaItem createMediaItem(IPlaylistItem parcelableItem){
        MediaItem item = new MediaItem();
        item.setAlbum(parcelableItem.getAlbum());
        item.setArtist(parcelableItem.getArtist());
        item.setChannel(parcelableItem.getChannel());
        item.setContentSource(parcelableItem.getContentSource());
        item.setCountry(parcelableItem.getCountry());
        item.setDescription(parcelableItem.getDescription());
        item.setDuration(parcelableItem.getDuration());
        item.setGenre(parcelableItem.getGenre());
        item.setStreamUrl(parcelableItem.getStreamURL());
        item.setSubTitle(parcelableItem.getSubtitle());
        item.setThumbnailUrl(parcelableItem.getThumbnailURL());
        item.setTitle(parcelableItem.getTitle());
        item.setUserData(parcelableItem.getUserData());
        return item;
    }

    /**
     * Only an existing regular file counts; directories and null give false.
     */
    public static boolean checkFileExisted(File file){
        boolean isExisted = false;
        if(file != null && file.exists() && file.isFile()){
            isExisted = true;
            Log.d(LOG_TAG, " [checkFileExisted] file existed ");
        }else
            Log.d(LOG_TAG, " [checkFileExisted] file not found");
        return isExisted;
    }

    /**
     * A blank path gives false without touching the file system.
     */
    public static boolean doesFileExisted(String path){
        return isStringEmpty(path)? false : checkFileExisted(new File(path));
    }

    public static boolean isLocalFile(String path){
        if(!isStringEmpty(path) && !path.startsWith("http://")){
            return checkFileExisted(new File(path));
        }else
            return false;
    }

    /**
     * Fills title, album and artist from the media database. The internal volume is tried first
     * and the external one only when internal finds no row; if neither matches, the item is left
     * unchanged.
     */
    public static void queryAndSetMediaFields(ContentResolver db, MediaItem item, String path){
         Log.d(LOG_TAG, " [queryAndSetMediaFields]+ filePath = " + path);
        // query audio database (internal)
        if(!doQueryAndSet(db, item, path, "internal")){

            // query audio database (external)
            Log.d(LOG_TAG, " [queryAndSetMediaFields] query Externals");
            doQueryAndSet(db, item, path, "external");
        }
        Log.d(LOG_TAG, " [queryAndSetMediaFields]- ");
    }
    /**
     * Matches DATA with SQL LIKE, so "%" and "_" in the path act as wildcards, and only the first
     * row is read. Returns true only when a row was found and copied; the cursor is closed on both
     * branches.
     */
    private static boolean doQueryAndSet(ContentResolver db, MediaItem item, String filePath, String source ) {
        boolean bSuccess = false;
        Uri uri = MediaStore.Audio.Media.getContentUri(source);
        Log.d(LOG_TAG, "[doQueryAndSet] " + source + " = " + uri.toString());
        Cursor cursor = db.query(uri, projections, MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{ filePath }, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            // Column indexes are looked up by name from projections, so the order of that array
            // decides which value becomes title, album and artist.
            String title = cursor.getString(cursor.getColumnIndex(projections[0]));
            String album = cursor.getString(cursor.getColumnIndex(projections[1]));
            String artist = cursor.getString(cursor.getColumnIndex(projections[2]));
            Log.d(LOG_TAG, "[doQueryAndSet] title = " + title + ", album = " + album + ", artist = " + artist);
            item.setTitle(title);
            item.setAlbum(album);
            item.setArtist(artist);
            cursor.close();
            bSuccess = true;
        } else if (cursor != null) {
            cursor.close();
        }
        return bSuccess;
    }


    /**
     * Same internal-then-external lookup as the MediaItem overload, writing into an IPlaylistItem.
     */
    public static void queryAndSetMediaFields(ContentResolver db, IPlaylistItem item, String path){
        Log.d(LOG_TAG, " [queryAndSetMediaFields]+ filePath = " + path);
        // query audio database (internal)
        if(!doQueryAndSet(db, item, path, "internal")){

            // query audio database (external)
            Log.d(LOG_TAG, " [queryAndSetMediaFields] query Externals");
            doQueryAndSet(db, item, path, "external");
        }
        Log.d(LOG_TAG, " [queryAndSetMediaFields]- ");
    }
    /**
     * Identical to the MediaItem overload except for the target type; the same LIKE matching and
     * first-row rule apply.
     */
    private static boolean doQueryAndSet(ContentResolver db, IPlaylistItem item, String filePath, String source ) {
        boolean bSuccess = false;
        Uri uri = MediaStore.Audio.Media.getContentUri(source);
        Log.d(LOG_TAG, "[doQueryAndSet] " + source + " = " + uri.toString());

        Cursor cursor = db.query(uri, projections, MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{ filePath }, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            String title = cursor.getString(cursor.getColumnIndex(projections[0]));
            String album = cursor.getString(cursor.getColumnIndex(projections[1]));
            String artist = cursor.getString(cursor.getColumnIndex(projections[2]));
            Log.d(LOG_TAG, "[doQueryAndSet] title = " + title + ", album = " + album + ", artist = " + artist);
            item.setTitle(title);
            item.setAlbum(album);
            item.setArtist(artist);
            cursor.close();
            bSuccess = true;
        } else if (cursor != null) {
            cursor.close();
        }
        return bSuccess;
    }

    /**
     * Valid client shuffle values are the ShuffleModes ordinals 0 and 1, so 2 or -1 is invalid.
     * Check here before convertToShuffleMode, which throws on out-of-range indexes.
     */
    public static boolean isShuffleModeInvalid(int shuffle){
        int len = ShuffleModes.values().length;

        return (shuffle < 0 || shuffle >= len);
    }

    /**
     * Valid client repeat values are 0 to 2, the RepeatModes ordinals; e.g. 3 returns true.
     */
    public static boolean isRepeatModeInvalid(int repeat){
        int len = RepeatModes.values().length;

        return (repeat < 0 || repeat >= len);
    }

    /**
     * index is a RepeatModes ordinal (0 ALL, 1 NONE, 2 ONE), so 1 gives LoopMode.NONE. An index
     * outside 0-2 throws ArrayIndexOutOfBoundsException at the values() lookup, before the switch
     * is reached.
     */
    public static LoopMode convertToRepeatMode(int index) {
        LoopMode loopMode = LoopMode.ALL;

        RepeatModes repeatMode = RepeatModes.values()[index];

        switch (repeatMode){
            case ALL:
                loopMode = LoopMode.ALL;
                break;

            case NONE:
                loopMode = LoopMode.NONE;
                break;

            case ONE:
                loopMode = LoopMode.ONE;
                break;

            default:
                loopMode = LoopMode.ALL;
                break;
        }

        return loopMode;
    }

    /**
     * Reverse of convertToRepeatMode, e.g. LoopMode.ONE gives 2. loopMode must be non-null, since
     * switching on a null enum throws NullPointerException; SDK constants not listed map to 0
     * (ALL).
     */
    public static int convertToClientRepeatMode(LoopMode loopMode) {
        int iLoopMode = RepeatModes.ALL.ordinal();

        switch (loopMode){
            case ALL:
                iLoopMode = RepeatModes.ALL.ordinal();
                break;

            case NONE:
                iLoopMode = RepeatModes.NONE.ordinal();
                break;

            case ONE:
                iLoopMode = RepeatModes.ONE.ordinal();
                break;

            default:
                iLoopMode = RepeatModes.ALL.ordinal();
                break;
        }

        return iLoopMode;
    }

    /**
     * index is a ShuffleModes ordinal, 0 LINEAR or 1 SHUFFLE; any other value throws at the
     * values() lookup.
     */
    public static ShuffleMode convertToShuffleMode(int index) {
        ShuffleMode shuffleMode = ShuffleMode.LINEAR;

        ShuffleModes usedShuffle = ShuffleModes.values()[index];

        switch (usedShuffle){
            case LINEAR:
                shuffleMode = ShuffleMode.LINEAR;
                break;

            case SHUFFLE:
                shuffleMode = ShuffleMode.SHUFFLE;
                break;

            default:
                shuffleMode = ShuffleMode.LINEAR;
                break;
        }

        return shuffleMode;
    }

    /**
     * Reverse mapping, e.g. SHUFFLE gives 1. A null mode throws NullPointerException, and SDK
     * constants not listed map to 0 (LINEAR).
     */
    public static int convertToClientShuffleMode(ShuffleMode shuffleMode){
        int iShuffleMode = ShuffleModes.LINEAR.ordinal();

        switch (shuffleMode){
            case LINEAR:
                iShuffleMode = ShuffleModes.LINEAR.ordinal();
                break;

            case SHUFFLE:
                iShuffleMode = ShuffleModes.SHUFFLE.ordinal();
                break;

            default:
                iShuffleMode = ShuffleModes.LINEAR.ordinal();
                break;
        }

        return iShuffleMode;
    }

    /**
     * index is a PlayerStateModes ordinal: 0 BUFFERING, 1 PAUSED, 2 PLAYING, 3 STOPPED, 4
     * TRANSITIONING, so 3 gives STOPPED. Out-of-range values throw at the values() lookup.
     */
    public static PlayerState convertToPlayerStateMode(int index) {
        PlayerState state = PlayerState.BUFFERING;

        PlayerStateModes mode = PlayerStateModes.values()[index];

        switch (mode){
            case BUFFERING:
                state = PlayerState.BUFFERING;
                break;

            case PAUSED:
                state = PlayerState.PAUSED;
                break;

            case PLAYING:
                state = PlayerState.PLAYING;
                break;

            case STOPPED:
                state = PlayerState.STOPPED;
                break;

            case TRANSITIONING:
                state = PlayerState.TRANSITIONING;
                break;

            default:
                state = PlayerState.BUFFERING;
                break;
        }

        return state;
    }

    /**
     * Reverse mapping, e.g. PLAYING gives 2. SDK states not listed map to 0 (BUFFERING), and a
     * null state throws NullPointerException.
     */
    public static int convertToClientPlayerStateMode(PlayerState state){
        int iPlayerState = PlayerStateModes.BUFFERING.ordinal();

        switch (state){
            case BUFFERING:
                iPlayerState = PlayerStateModes.BUFFERING.ordinal();
                break;

            case PAUSED:
                iPlayerState = PlayerStateModes.PAUSED.ordinal();
                break;

            case PLAYING:
                iPlayerState = PlayerStateModes.PLAYING.ordinal();
                break;

            case STOPPED:
                iPlayerState = PlayerStateModes.STOPPED.ordinal();
                break;

            case TRANSITIONING:
                iPlayerState = PlayerStateModes.TRANSITIONING.ordinal();
                break;

            default:
                iPlayerState = PlayerStateModes.BUFFERING.ordinal();
                break;
        }

        return iPlayerState;
    }

    /**
     * Maps an SDK error to an ErrorModes ordinal from 0 to 16, e.g. NETWORK gives 6 and NONE gives
     * 7. SDK errors not listed map to 0, the same value as AUTHENTICATION, so receivers cannot
     * tell them apart; a null error throws.
     */
    public static int convertToClientErrorMode(Error error){
        int iError = ErrorModes.AUTHENTICATION.ordinal();

        switch (error){
            case AUTHENTICATION:
                iError = ErrorModes.AUTHENTICATION.ordinal();
                break;

            case AUTHENTICATION_CANCELLED:
                iError = ErrorModes.AUTHENTICATION_CANCELLED.ordinal();
                break;

            case CONNECTION_IN_PROGRESS:
                iError = ErrorModes.CONNECTION_IN_PROGRESS.ordinal();
                break;

            case FORMAT:
                iError = ErrorModes.FORMAT.ordinal();
                break;

            case INVALID_PLAYER:
                iError = ErrorModes.INVALID_PLAYER.ordinal();
                break;

            case MEDIA_RULES_ENGINE:
                iError = ErrorModes.MEDIA_RULES_ENGINE.ordinal();
                break;

            case NETWORK:
                iError = ErrorModes.NETWORK.ordinal();
                break;

            case NONE:
                iError = ErrorModes.NONE.ordinal();
                break;

            case NOT_CONNECTED:
                iError = ErrorModes.NOT_CONNECTED.ordinal();
                break;

            case NOT_SUPPORTED:
                iError = ErrorModes.NOT_SUPPORTED.ordinal();
                break;

            case ONBOARDING_IN_PROGRESS:
                iError = ErrorModes.ONBOARDING_IN_PROGRESS.ordinal();
                break;

            case PARTYMODE_DISABLED:
                iError = ErrorModes.PARTYMODE_DISABLED.ordinal();
                break;

            case REQUEST:
                iError = ErrorModes.REQUEST.ordinal();
                break;

            case STREAM:
                iError = ErrorModes.STREAM.ordinal();
                break;

            case UNINTERRUPTIBLE:
                iError = ErrorModes.UNINTERRUPTIBLE.ordinal();
                break;

            case UNKNOWN:
                iError = ErrorModes.UNKNOWN.ordinal();
                break;

            case VOLUME_DISABLED:
                iError = ErrorModes.VOLUME_DISABLED.ordinal();
                break;

            default:
                iError = ErrorModes.AUTHENTICATION.ordinal();
                break;
        }

        return iError;
    }

    /**
     * index is an ErrorModes ordinal, valid from 0 to 16; e.g. 7 gives Error.NONE. Anything
     * outside that range throws ArrayIndexOutOfBoundsException.
     */
    public static Error convertToErrorMode(int index){
        Error error = Error.AUTHENTICATION;
        ErrorModes errorMode = ErrorModes.values()[index];

        switch (errorMode){
            case AUTHENTICATION:
                error = Error.AUTHENTICATION;
                break;

            case AUTHENTICATION_CANCELLED:
                error = Error.AUTHENTICATION_CANCELLED;
                break;

            case CONNECTION_IN_PROGRESS:
                error = Error.CONNECTION_IN_PROGRESS;
                break;

            case FORMAT:
                error = Error.FORMAT;
                break;

            case INVALID_PLAYER:
                error = Error.INVALID_PLAYER;
                break;

            case MEDIA_RULES_ENGINE:
                error = Error.MEDIA_RULES_ENGINE;
                break;

            case NETWORK:
                error = Error.NETWORK;
                break;

            case NONE:
                error = Error.NONE;
                break;

            case NOT_CONNECTED:
                error = Error.NOT_CONNECTED;
                break;

            case NOT_SUPPORTED:
                error = Error.NOT_SUPPORTED;
                break;

            case ONBOARDING_IN_PROGRESS:
                error = Error.ONBOARDING_IN_PROGRESS;
                break;

            case PARTYMODE_DISABLED:
                error = Error.PARTYMODE_DISABLED;
                break;

            case REQUEST:
                error = Error.REQUEST;
                break;

            case STREAM:
                error = Error.STREAM;
                break;

            case UNINTERRUPTIBLE:
                error = Error.UNINTERRUPTIBLE;
                break;

            case UNKNOWN:
                error = Error.UNKNOWN;
                break;

            case VOLUME_DISABLED:
                error = Error.VOLUME_DISABLED;
                break;

            default:
                error = Error.AUTHENTICATION;
                break;
        }

        return error;
    }

    /**
     * Maps to ConnectionStateModes ordinals 0-6, e.g. DISCONNECTED gives 4 and WIFI_OFF gives 6.
     * SDK states not listed also give 4, and a null state throws.
     */
    public static int convertToClientConnectionStateMode(ConnectionState connectionState){
        int iConnectionState = ConnectionStateModes.DISCONNECTED.ordinal();
        switch (connectionState){
            case CONNECTED:
                iConnectionState = ConnectionStateModes.CONNECTED.ordinal();
                break;

            case CONNECTING:
                iConnectionState = ConnectionStateModes.CONNECTING.ordinal();
                break;

            case CONNECTING_ERROR:
                iConnectionState = ConnectionStateModes.CONNECTING_ERROR.ordinal();
                break;

            case CONNECTING_TIMEOUT:
                iConnectionState = ConnectionStateModes.CONNECTING_TIMEOUT.ordinal();
                break;

            case DISCONNECTED:
                iConnectionState = ConnectionStateModes.DISCONNECTED.ordinal();
                break;

            case DISCOVERING_DEVICE_TIMEOUT:
                iConnectionState = ConnectionStateModes.DISCOVERING_DEVICE_TIMEOUT.ordinal();
                break;

            case WIFI_OFF:
                iConnectionState = ConnectionStateModes.WIFI_OFF.ordinal();
                break;

            default:
                iConnectionState = ConnectionStateModes.DISCONNECTED.ordinal();
                break;
        }

        return iConnectionState;
    }

    /**
     * index is a ConnectionStateModes ordinal from 0 to 6; e.g. 1 gives CONNECTING, and
     * out-of-range values throw.
     */
    public static ConnectionState convertToConnectionStateMode(int index){
        ConnectionState connectionState = ConnectionState.DISCONNECTED;

        ConnectionStateModes stateMode = ConnectionStateModes.values()[index];

        switch (stateMode){
            case CONNECTED:
                connectionState = ConnectionState.CONNECTED;
                break;

            case CONNECTING:
                connectionState = ConnectionState.CONNECTING;
                break;

            case CONNECTING_ERROR:
                connectionState = ConnectionState.CONNECTING_ERROR;
                break;

            case CONNECTING_TIMEOUT:
                connectionState = ConnectionState.CONNECTING_TIMEOUT;
                break;

            case DISCONNECTED:
                connectionState = ConnectionState.DISCONNECTED;
                break;

            case DISCOVERING_DEVICE_TIMEOUT:
                connectionState = ConnectionState.DISCOVERING_DEVICE_TIMEOUT;
                break;

            case WIFI_OFF:
                connectionState = ConnectionState.WIFI_OFF;
                break;

            default:
                connectionState = ConnectionState.DISCONNECTED;
                break;
        }

        return connectionState;
    }

    /**
     * Maps to OnboardingErrorCodeModes ordinals 0-12, where NONE is 2 and TIMED_OUT is 9. Codes
     * not listed map to 2, and a null code throws NullPointerException.
     */
    public static int convertToClientOnboardingErrorCodeMode(OnboardingError.OnboardingErrorCode onboardingErrorCode) {
        int iErrorCode = OnboardingErrorCodeModes.NONE.ordinal();

        switch (onboardingErrorCode){
            case MESSAGE:
                iErrorCode = OnboardingErrorCodeModes.MESSAGE.ordinal();
                break;

            case NETWORK_UNREACHABLE:
                iErrorCode = OnboardingErrorCodeModes.NETWORK_UNREACHABLE.ordinal();
                break;

            case NONE:
                iErrorCode = OnboardingErrorCodeModes.NONE.ordinal();
                break;

            case PASSPHRASE_EMPTY:
                iErrorCode = OnboardingErrorCodeModes.PASSPHRASE_EMPTY.ordinal();
                break;

            case PASSPHRASE_TOO_LONG:
                iErrorCode = OnboardingErrorCodeModes.PASSPHRASE_TOO_LONG.ordinal();
                break;

            case PASSPHRASE_TOO_SHORT:
                iErrorCode = OnboardingErrorCodeModes.PASSPHRASE_TOO_SHORT.ordinal();
                break;

            case REQUEST:
                iErrorCode = OnboardingErrorCodeModes.REQUEST.ordinal();
                break;

            case SSID_EMPTY:
                iErrorCode = OnboardingErrorCodeModes.SSID_EMPTY.ordinal();
                break;

            case SSID_TOO_LONG:
                iErrorCode = OnboardingErrorCodeModes.SSID_TOO_LONG.ordinal();
                break;

            case TIMED_OUT:
                iErrorCode = OnboardingErrorCodeModes.TIMED_OUT.ordinal();
                break;

            case UNAUTHORIZED:
                iErrorCode = OnboardingErrorCodeModes.UNAUTHORIZED.ordinal();
                break;

            case UNSUPPORTED_PROTOCOL:
                iErrorCode = OnboardingErrorCodeModes.UNSUPPORTED_PROTOCOL.ordinal();
                break;

            case WEPKEY_INVALID:
                iErrorCode = OnboardingErrorCodeModes.WEPKEY_INVALID.ordinal();
                break;

            default:
                iErrorCode = OnboardingErrorCodeModes.NONE.ordinal();
                break;
        }

        return iErrorCode;
    }

    /**
     * index is an OnboardingErrorCodeModes ordinal from 0 to 12; e.g. 3 gives PASSPHRASE_EMPTY,
     * and out-of-range values throw.
     */
    public static OnboardingError.OnboardingErrorCode convertToOnboardingErrorCodeMode(int index){
        OnboardingError.OnboardingErrorCode errorCode = OnboardingError.OnboardingErrorCode.NONE;

        OnboardingErrorCodeModes errorCodeMode = OnboardingErrorCodeModes.values()[index];

        switch (errorCodeMode){
            case MESSAGE:
                errorCode = OnboardingError.OnboardingErrorCode.MESSAGE;
                break;

            case NETWORK_UNREACHABLE:
                errorCode = OnboardingError.OnboardingErrorCode.NETWORK_UNREACHABLE;
                break;

            case NONE:
                errorCode = OnboardingError.OnboardingErrorCode.NONE;
                break;

            case PASSPHRASE_EMPTY:
                errorCode = OnboardingError.OnboardingErrorCode.PASSPHRASE_EMPTY;
                break;

            case PASSPHRASE_TOO_LONG:
                errorCode = OnboardingError.OnboardingErrorCode.PASSPHRASE_TOO_LONG;
                break;

            case PASSPHRASE_TOO_SHORT:
                errorCode = OnboardingError.OnboardingErrorCode.PASSPHRASE_TOO_SHORT;
                break;

            case REQUEST:
                errorCode = OnboardingError.OnboardingErrorCode.REQUEST;
                break;

            case SSID_EMPTY:
                errorCode = OnboardingError.OnboardingErrorCode.SSID_EMPTY;
                break;

            case SSID_TOO_LONG:
                errorCode = OnboardingError.OnboardingErrorCode.SSID_TOO_LONG;
                break;

            case TIMED_OUT:
                errorCode = OnboardingError.OnboardingErrorCode.TIMED_OUT;
                break;

            case UNAUTHORIZED:
                errorCode = OnboardingError.OnboardingErrorCode.UNAUTHORIZED;
                break;

            case UNSUPPORTED_PROTOCOL:
                errorCode = OnboardingError.OnboardingErrorCode.UNSUPPORTED_PROTOCOL;
                break;

            case WEPKEY_INVALID:
                errorCode = OnboardingError.OnboardingErrorCode.WEPKEY_INVALID;
                break;

            default:
                errorCode = OnboardingError.OnboardingErrorCode.NONE;
                break;
        }

        return errorCode;
    }

    /**
     * Exact, case-sensitive match of the description against "LPCM"; a null item or description
     * gives false, so "lpcm" is a normal track.
     */
    public static boolean isLPCMItem(MediaItem item){
        boolean bYes = false;
        if(item != null){
            String str = item.getDescription();
            if(str != null && str.equals(AllPlayUtils.ALL_PLAY_LPCM)){
                bYes = true;
            }
        }

        return bYes;
    }
    /**
     * Builds the in-memory URL cache and preloads every pair stored in the PREF_NAME file. Because
     * the map is an access-ordered LruCache, loading more than CACHE_SIZE stored pairs evicts some
     * during putAll and deletes them from the file too. The result is wrapped by
     * Collections.synchronizedMap; ctx must be non-null.
     */
    public static Map<String, String> restorePlaylist(Context ctx) {
        SharedPreferences prefs  = ctx.getSharedPreferences(AllPlayUtils.PREF_NAME, 0);
        Map<String, String> playlist = (Map<String, String>) Collections.synchronizedMap(new LruCache<String, String>(CACHE_SIZE, ctx));
        if(prefs != null){
            playlist.putAll((Map<String, String>) prefs.getAll());
        }

        return playlist;
    }

    /**
     * Puts into the map first, which may evict the least recently used pair and delete it from the
     * file, then saves the new pair asynchronously with apply(). A null map, key or value makes it
     * a no-op; passing the map from restorePlaylist keeps memory and file in step.
     */
    public static void writeCachedURL(Context ctx, Map<String, String> playlist, String key, String value) {
        SharedPreferences prefs  = ctx.getSharedPreferences(AllPlayUtils.PREF_NAME, 0);
        if(playlist != null && key != null && value != null && prefs != null) {
            playlist.put(key, value);
            Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Same write-through as writeCachedURL, but into the TB_PREF_NAME file; pass the map from
     * restoreThumbnailList so evictions hit the same file.
     */
    public static void writeCachedThumbnailURL(Context ctx, Map<String, String> playlist, String key, String value) {
        SharedPreferences prefs  = ctx.getSharedPreferences(AllPlayUtils.TB_PREF_NAME, 0);
        if(playlist != null && key != null && value != null && prefs != null) {
            playlist.put(key, value);
            Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * On when the platform debug flag is set or the "Allplay.debugflag" system property reads 1; a
     * missing property reads as 0.
     */
    public static boolean isDebugFlagOn(){
        return HtcWrapHtcDebugFlag.Htc_DEBUG_flag || HtcWrapSystemProperties.getInt("Allplay.debugflag",0) == 1 ;
    }

    /**
     * Always logs when the map is empty, but dumps key/value pairs only while the debug flag is
     * on; a null map logs nothing.
     */
    public static void printTableLog(String TAG, Map<String, String> playlist) {
        if(playlist != null){
            if(playlist.isEmpty()){
                Log.d(TAG, " cacheTable is empty");
            }else {
                if(isDebugFlagOn()){
                    Set<Entry<String, String>> set = playlist.entrySet();
                    Iterator<Entry<String, String>> it = set.iterator();
                    while(it.hasNext()){
                        Entry<String, String> entry = it.next();
                        Log.d(TAG, " key = " + entry.getKey() + ", value = " + entry.getValue());
                    }
                }
            }
        }

    }

    /**
     * LinkedHashMap in access order (third constructor argument true), so each get or put moves
     * the key to the tail and the head is the least recently used. Capacity maxEntries + 1 with
     * load factor 1 holds maxEntries plus the one extra entry that exists briefly before eviction,
     * without rehashing.
     */
    private static class LruCache<K, V> extends LinkedHashMap<K, V> {
        private static String LOG_TAG = "LruCache";
        private final int maxEntries;
        private final Context ctx;
        public LruCache(int maxEntries, Context ctx) {
            super(maxEntries + 1, 1, true);
            this.maxEntries = maxEntries;
            this.ctx        = ctx;
        }

        @Override
        protected boolean removeEldestEntry(Entry<K, V> eldest) {
            // LinkedHashMap calls this after each insertion. Once size exceeds maxEntries (e.g.
            // the 1001st key with maxEntries 1000), returning true drops the eldest entry from
            // memory, and the code below removes it from the PREF_NAME file, so both stay bounded.
            boolean bYes = (super.size() > maxEntries);

            if(bYes){
                if(isDebugFlagOn())
                    Log.d(LOG_TAG, " eldest key = " + eldest.getKey() + ", value = " + eldest.getValue());


                SharedPreferences prefs  = ctx.getSharedPreferences(AllPlayUtils.PREF_NAME, 0);
                if(prefs != null){
                    Editor edt = prefs.edit();
                    if(edt != null ){
                        // remove the disk's one.
                        edt.remove((String) eldest.getKey());
                        edt.apply();
                    }
                }
            }
            return bYes;
        }
    }

    /**
     * Thumbnail counterpart of restorePlaylist: preloads TB_PREF_NAME into a synchronized
     * ThumbnailLruCache with the same eviction-on-load behaviour.
     */
    public static Map<String, String> restoreThumbnailList(Context ctx) {
        SharedPreferences prefs  = ctx.getSharedPreferences(AllPlayUtils.TB_PREF_NAME, 0);
        Map<String, String> playlist = (Map<String, String>) Collections.synchronizedMap(new ThumbnailLruCache<String, String>(CACHE_SIZE, ctx));
        if(prefs != null){
            playlist.putAll((Map<String, String>) prefs.getAll());
        }

        return playlist;
    }

    /**
     * Same LRU rules as LruCache, but bound to the TB_PREF_NAME file, and it logs every eviction
     * whether or not the debug flag is on.
     */
    private static class ThumbnailLruCache<K, V> extends LinkedHashMap<K, V> {
        private static String LOG_TAG = "ThumbnailLruCache";
        private final int maxEntries;
        private final Context ctx;
        public ThumbnailLruCache(int maxEntries, Context ctx) {
            super(maxEntries + 1, 1, true);
            this.maxEntries = maxEntries;
            this.ctx        = ctx;
        }

        @Override
        protected boolean removeEldestEntry(Entry<K, V> eldest) {
            boolean bYes = (super.size() > maxEntries);

            if(bYes){
                Log.d(LOG_TAG, " eldest key = " + eldest.getKey() + ", value = " + eldest.getValue());

                SharedPreferences prefs  = ctx.getSharedPreferences(AllPlayUtils.TB_PREF_NAME, 0);
                if(prefs != null){
                    Editor edt = prefs.edit();
                    if(edt != null ){
                        edt.remove((String) eldest.getKey());
                        edt.apply();
                    }
                }
            }
            return bYes;
        }
    }

    /**
     * Exact, case-sensitive comparison with the device's Ethernet MAC, then its Wi-Fi MAC, so
     * "aa:bb" does not match "AA:BB". A blank address or null device gives false.
     */
    public static boolean doesPlayerContainsThisMacAddress(String macAddress, Device device){
        boolean bYes = false;

        if(!isStringEmpty(macAddress) && device != null){
            String ethernet = device.getEthernetMacAddress();
            if(macAddress.equals(ethernet)){
                bYes = true;
            }else {
                String wifi = device.getWifiMacAddress();
                if(macAddress.equals(wifi)){
                    bYes = true;
                }
            }
        }

        return bYes;
    }

    /**
     * Prefers the Wi-Fi MAC and falls back to the Ethernet MAC. If both are blank, the Ethernet
     * value is returned as is, so the result may be null or blank; a null device gives "".
     */
    public static String getLeadPlayerMacAddress(Device device){
        String leadPlayerMacAddress = "";

        if(device == null){
                leadPlayerMacAddress = "";
        }else {
            leadPlayerMacAddress = device.getWifiMacAddress();
            if(leadPlayerMacAddress == null || !isStringNotEmpty(leadPlayerMacAddress)) {
                leadPlayerMacAddress = device.getEthernetMacAddress();
                if(leadPlayerMacAddress == null || !isStringNotEmpty(leadPlayerMacAddress)) {
                }
            }
        }

        return leadPlayerMacAddress;
    }

    /**
     * Tries the Wi-Fi Direct MAC, then Wi-Fi, then Ethernet; as in the Device overload, the last
     * value is returned even when blank or null.
     */
    public static String getLeadPlayerMacAddress(IPlayer parcelablePlayer) {
        String leadPlayerMacAddress = "";

        if(parcelablePlayer == null){
            leadPlayerMacAddress = "";
        }else {
            leadPlayerMacAddress = parcelablePlayer.getWifiDirectMacAddress();
            if(leadPlayerMacAddress == null || !isStringNotEmpty(leadPlayerMacAddress)) {
                leadPlayerMacAddress = parcelablePlayer.getWifiMacAddress();
                if(leadPlayerMacAddress == null || !isStringNotEmpty(leadPlayerMacAddress)) {
                    leadPlayerMacAddress = parcelablePlayer.getEthernetMacAddress();
                    if(leadPlayerMacAddress == null || !isStringNotEmpty(leadPlayerMacAddress)) {
                    }
                }
            }
        }

        return leadPlayerMacAddress;
    }

    /**
     * Returns the current value of P2P_SERVER_IP, which is non-final and can be reassigned.
     */
    public static String getP2pServerIpAddress() {
        return P2P_SERVER_IP;
    }

    /**
     * Compares the local token with the channel of the zone's current item. Returns true when they
     * are equal or the token is blank (so an empty token matches any channel), and false for a
     * null zone or no current item.
     */
    public static boolean isTheSameLPCMChannel(Zone zone) {
        boolean bSameChannel = false;

        if(zone != null){
            MediaItem item = zone.getCurrentItem();
            if(item != null){
                String currentPeerId = TokenGenerator.getToken();
                if(isStringNotEmpty(currentPeerId) && !currentPeerId.equals(item.getChannel())){
                    Log.d(LOG_TAG, "diff channel");
                }else {
                    Log.d(LOG_TAG, "same channel");
                    bSameChannel = true;
                }
            }
        }

        return bSameChannel;
    }

    /**
     * Maps AllPlay volume to a fixed phone volume by multiplying by 0.15 and rounding: 50 gives
     * 7.5, rounded to 8, and 100 gives 15. A failing audio call is only logged; pair with
     * abandonFixedSystemVolume.
     */
    public static void requestFixedSystemVolume(Context context, int userSetting) {
        Log.d(LOG_TAG, "[requestFixedSystemVolume]+");

        if(context == null){
            Log.d(LOG_TAG, "[requestFixedSystemVolume]- failed ctx == null");
            return;
        }

        Log.d(LOG_TAG, "[requestFixedSystemVolume] fixed Allplay volume = " + userSetting);

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            Log.e(LOG_TAG, "[requestFixedSystemVolume]- failed audioManager == null");
            return;
        }

        int mediaVol = Math.round((float) (userSetting * 0.15));
        Log.d(LOG_TAG, "[requestFixedSystemVolume] fixed UI volume = " + mediaVol);

        try {
            HtcAudioManager.requestFixedDLNAVolume(am, mediaVol);
        } catch (HDKException e) {
            Log.e(LOG_TAG, "[requestFixedSystemVolume] failed");
        }

        Log.d(LOG_TAG, "[requestFixedSystemVolume]-");
    }

    /**
     * Releases the fixed volume set by requestFixedSystemVolume; a null context or audio manager
     * makes it a logged no-op.
     */
    public static void abandonFixedSystemVolume(Context context) {
        Log.d(LOG_TAG, "[abandonFixedSystemVolume]+ ");

        if(context == null){
            Log.d(LOG_TAG, "[abandonFixedSystemVolume]- failed ctx == null");
            return;
        }

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            Log.e(LOG_TAG, "[abandonFixedSystemVolume]- failed audioManager == null");
            return;
        }

        try {
            HtcAudioManager.abandonFixedDLNAVolume(am);
        } catch (HDKException e) {
            Log.e(LOG_TAG, "[abandonFixedSystemVolume] failed");
        }



        Log.d(LOG_TAG, "[abandonFixedSystemVolume]-");
    }

    /**
     * Announces that mirroring is on through the permission-guarded broadcast and sets the mirror
     * system property to "1"; enableBoomSound reverses both steps.
     */
    public static void disableBoomSound(Context context) {
        Log.d(LOG_TAG, "[disableBoomSound]+ ");

        if(context == null){
            Log.d(LOG_TAG, "[disableBoomSound]- failed ctx == null");
            return;
        }

        // broadcast mirror = true
        Intent intent = new Intent(ALL_PLAY_LPCM_BROADCAST_INTENT_ACTION);
        intent.putExtra(ALL_PLAY_LPCM_BROADCAST_INTENT_KEY , true);
        context.sendBroadcast(intent, ALL_PLAY_LPCM_BROADCAST_PERM);

        HtcWrapSystemProperties.set("htc.allplay.mirror", "1");

        Log.d(LOG_TAG, "[disableBoomSound]-");
    }

    /**
     * Reverse of disableBoomSound: the broadcast carries false and the mirror property is set to
     * "0".
     */
    public static void enableBoomSound(Context context) {
        Log.d(LOG_TAG, "[enableBoomSound]+ ");

        if(context == null){
            Log.d(LOG_TAG, "[enableBoomSound]- failed ctx == null");
            return;
        }

        // broadcast mirror = false
        Intent intent = new Intent(ALL_PLAY_LPCM_BROADCAST_INTENT_ACTION);
        intent.putExtra(ALL_PLAY_LPCM_BROADCAST_INTENT_KEY , false);
        context.sendBroadcast(intent, ALL_PLAY_LPCM_BROADCAST_PERM);

        HtcWrapSystemProperties.set("htc.allplay.mirror", "0");
        Log.d(LOG_TAG, "[enableBoomSound]-");
    }


    /**
     * Forces the global sound effect to none while AllPlay plays; restoreBeatsEffect undoes it,
     * and failures in either are only logged.
     */
    public static void turnOffBeatsEffect(Context context) {
        Log.d(LOG_TAG, "[turnOffBeatsEffect]+ ");

        if(context == null){
            Log.d(LOG_TAG, "[turnOffBeatsEffect]- failed ctx == null");
            return;
        }

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            Log.e(LOG_TAG, "[turnOffBeatsEffect]- failed audioManager == null");
            return;
        }

        try {
            HtcAudioManager.forceSoundEffect(am, HtcAudioManager.GLOBAL_SOUNDEFFECT_NONE);
        } catch (HDKException e) {
            Log.e(LOG_TAG, "[turnOffBeatsEffect] failed");
        }


        Log.d(LOG_TAG, "[turnOffBeatsEffect]- ");

    }

    /**
     * Restores the sound effect replaced by turnOffBeatsEffect.
     */
    public static void restoreBeatsEffect(Context context) {

        Log.d(LOG_TAG, "[restoreBeatsEffect]+ ");

        if(context == null){
            Log.d(LOG_TAG, "[restoreBeatsEffect]- failed ctx == null");
            return;
        }

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            Log.e(LOG_TAG, "[restoreBeatsEffect]- failed audioManager == null");
            return;
        }

        try {
            HtcAudioManager.restoreSoundEffect(am);
        } catch (HDKException e) {
            Log.e(LOG_TAG, "[restoreBeatsEffect] Failed");
        }

        Log.d(LOG_TAG, "[restoreBeatsEffect]- ");
    }

    /**
     * Null-guarded wrapper that turns the DLNA playing flag on; releaseMediaVoluemControl turns it
     * off.
     */
    public static void requestMediaVoluemControl(Context context){
        Log.d(LOG_TAG, "[requestMediaVoluemControl]+ ");

        if(context == null){
            Log.d(LOG_TAG, "[requestMediaVoluemControl]- failed ctx == null");
            return;
        }

        setDLNAPlayingOn(context, true);
        Log.d(LOG_TAG, "[requestMediaVoluemControl]- ");
    }

    public static void releaseMediaVoluemControl(Context context) {
        Log.d(LOG_TAG, "[releaseMediaVoluemControl]+");

        if(context == null){
            Log.d(LOG_TAG, "[releaseMediaVoluemControl]- failed ctx == null");
            return;
        }

        setDLNAPlayingOn(context, false);
        Log.d(LOG_TAG, "[releaseMediaVoluemControl]-");
    }

    /**
     * context must be non-null; both callers check it. Any reflection failure, including the
     * method being absent from this AudioManager, is caught and printed, and audio state is left
     * unchanged.
     */
    private static void setDLNAPlayingOn(Context context, boolean on) {

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            Log.d(LOG_TAG, "setDLNAPlayingOn Failed. AudioManager is Null.");
            return;
        }

        // setDLNAPlayingOn is not part of the public AudioManager API, so it is invoked by reflection.
        try {
            Class<?> audioMan = Class.forName("android.media.AudioManager");
            java.lang.reflect.Method method = audioMan.getMethod("setDLNAPlayingOn", new Class[]{boolean.class});
            method.invoke(am, new Object[]{on});
            Log.d(LOG_TAG, "setDLNAPlayingOn: " + on);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isGetSystemMediaVol true, first saves the current speaker music volume (only if none is
     * saved). Scales the 0-100 AllPlay volume to 15 steps: 33 gives 33*15 = 495, /100f = 4.95,
     * rounded to 5. A value of -1 skips the sync, and context must be non-null.
     */
    public static void syncAllPlayVolToSystemMediaVolume(Context context, int allplayNormalizedVol, boolean isGetSystemMediaVol) {
        if(isGetSystemMediaVol){
            getSystemMediaVolume(context);
        }

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            Log.e(LOG_TAG, "[syncAllPlayVolToSystemMediaVolume]- failed audioManager == null");
            return;
        }else if(-1 == AllPlayMediaButtonReceiver.DEVICE_OUT_SPEAKER) {
            Log.w(LOG_TAG, "[syncAllPlayVolToSystemMediaVolume] Failed. Counldn't Reflect DEVICE_OUT_SPEAKER integer");
            return;
        }

        if(allplayNormalizedVol != -1) {
            int syncVol = Math.round(allplayNormalizedVol* 15 / 100f);
            try {
                HtcAudioManager.setDeviceVolume(am, AudioManager.STREAM_MUSIC, AllPlayMediaButtonReceiver.DEVICE_OUT_SPEAKER, syncVol);
            } catch (HDKException e) {
                Log.e(LOG_TAG, "[syncAllPlayVolToSystemMediaVolume] Failed. Exception = " + Log.getStackTraceString(e));
            }
        } else {
            Log.w(LOG_TAG,"[syncAllPlayVolToSystemMediaVolume] ssync Failed.");
        }
    }

    /**
     * Writes the saved volume back and resets it to -1, so a second call does nothing. With
     * nothing saved it returns at once, and the early returns below keep the snapshot for a later
     * attempt.
     */
    public static void restoreSystemMediaVolume(Context context) {
        if (systemMediaVolume != -1) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am == null) {
                Log.e(LOG_TAG, "[restoreSystemMediaVolume]- failed audioManager == null");
                return;
            } else if(-1 == AllPlayMediaButtonReceiver.DEVICE_OUT_SPEAKER) {
                Log.w(LOG_TAG, "[restoreSystemMediaVolume] Failed. Counldn't Reflect DEVICE_OUT_SPEAKER integer");
                return;
            }

            Log.i(LOG_TAG,"[restoreSystemMediaVolume] SystemMediaVol = " +systemMediaVolume);
            try {
                HtcAudioManager.setDeviceVolume(am, AudioManager.STREAM_MUSIC, AllPlayMediaButtonReceiver.DEVICE_OUT_SPEAKER, systemMediaVolume);
            } catch (HDKException e) {
                Log.w(LOG_TAG, "[restoreSystemMediaVolume] Failed. Exception = "+Log.getStackTraceString(e));
            }
            // The reset also happens when setDeviceVolume throws, so a failed restore is not
            // retried.
            systemMediaVolume = -1;
        }
    }

    /**
     * Reads only while nothing is saved (-1). If getDeviceVolume throws, the value stays -1 and
     * the next sync reads again.
     */
    private static void getSystemMediaVolume(Context context) {
        if(systemMediaVolume == -1){
            if(context == null){
                Log.d(LOG_TAG, "[getSystemMediaVolume]- failed ctx == null");
                return;
            }

            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am == null) {
                Log.e(LOG_TAG, "[getSystemMediaVolume]- failed audioManager == null");
                return;
            }else if(-1 == AllPlayMediaButtonReceiver.DEVICE_OUT_SPEAKER) {
                Log.w(LOG_TAG, "[getSystemMediaVolume] Failed. Counldn't Reflect DEVICE_OUT_SPEAKER integer");
                return;
            }

            try {
                systemMediaVolume = HtcAudioManager.getDeviceVolume(am, AudioManager.STREAM_MUSIC, AllPlayMediaButtonReceiver.DEVICE_OUT_SPEAKER);
            } catch (HDKException e) {
                Log.e(LOG_TAG, "[getSystemMediaVolume] Failed. Exception = "+Log.getStackTraceString(e));
            }
            Log.i(LOG_TAG, "[getSystemMediaVolume] current STREAM_MUSIC volume = " + systemMediaVolume);
        }
    }

    /**
     * Lead player's name plus the count of other players: a lead "Kitchen" in a three-player zone
     * gives "Kitchen (+2)". A null zone, missing lead or null lead name gives "".
     */
    public static String getDisplayName(Zone zone) {
        StringBuffer strBuf = new StringBuffer("");

        if(zone == null) {
            Log.e(LOG_TAG, "[getDisplayName] zone == null");
            return strBuf.toString();
        }else if(zone.getLeadPlayer() == null) {
            Log.e(LOG_TAG, "[getDisplayName] getLeadPlayer == null");
            return strBuf.toString();
        }

        String szLeadPlayerDisplayName = zone.getLeadPlayer().getDisplayName();
        if(szLeadPlayerDisplayName != null){
            strBuf.append(szLeadPlayerDisplayName);
            List<Player> playerList = zone.getPlayers();
            if(playerList != null && playerList.size() > 1){
                int slavePlayerSize = playerList.size() - 1;
                strBuf.append(" (+")
                      .append(slavePlayerSize)
                      .append(")");
            }
        }

        return strBuf.toString();
    }

    /**
     * True only when all three permissions are granted. Uses Context.checkSelfPermission, which
     * exists from API 23, and context must be non-null.
     */
    public static boolean ownPermissions(Context context) {
        final String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO
        };
        boolean ownPermissions = false;

        if (context.checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(PERMISSIONS[2]) == PackageManager.PERMISSION_GRANTED) {

            Log.d(LOG_TAG, "ownPermissions: All permissions granted!");
            ownPermissions = true;
        } else {
            Log.d(LOG_TAG, "ownPermissions: need permissions!");
        }
        return ownPermissions;
    }

    /**
     * Stores 1 or 0 under the captive-portal key. Writing Settings.Secure needs the
     * WRITE_SECURE_SETTINGS permission; without it, putInt throws SecurityException.
     */
    public static void setCaptivePortalStateToSettings(Context context, boolean enable) {
        Log.d(LOG_TAG, "[setCaptivePortalStateToSettings] setCaptivePortalState: " + enable);

        // save the state to android settings.
        Settings.Secure.putInt( context.getContentResolver()
                              , WIFI_CAPTIVE_PORTAL_ENABLE
                              , enable ? 1 : 0
                              );
    }

    /**
     * A missing setting defaults to true and is written as 1, so later reads find it. Only the
     * value 1 counts as enabled, so 2 reads as false.
     */
    public static boolean getCaptivePortalStateFromSettings(Context context) {
        boolean bState = true;

        ContentResolver cResolver = context.getContentResolver();

        try{
            int iValue = Settings.Secure.getInt(cResolver, WIFI_CAPTIVE_PORTAL_ENABLE);
            bState = (iValue == 1) ? true : false;
            Log.d(LOG_TAG, "[getCaptivePortalStateFromSettings] value = "+bState);
        }catch(Settings.SettingNotFoundException snfe){
            // No wifi_captive_portal_enable setting - initialize it
            Settings.Secure.putInt(cResolver,
                    WIFI_CAPTIVE_PORTAL_ENABLE, bState ? 1 : 0);
            Log.w(LOG_TAG, "[getCaptivePortalStateFromSettings] Get value Failed. But use the default value = "+bState);
        }

        return bState;
    }


    /**
     * Saves the current setting and replaces any earlier snapshot, so only the value read by the
     * latest save is restored.
     */
    public static void saveCaptivePortalStateFromSettings(Context context) {
        if(mbCaptivePortalStateFromSettings == null) {
            mbCaptivePortalStateFromSettings = new AtomicBoolean(getCaptivePortalStateFromSettings(context));
        }else {
            mbCaptivePortalStateFromSettings.set(getCaptivePortalStateFromSettings(context));
        }

        Log.d(LOG_TAG, "[saveCaptivePortalStateFromSettings] value = "+ mbCaptivePortalStateFromSettings.get());
    }


    /**
     * Writes the snapshot back and clears it. Calling without a prior save, or a second time, only
     * logs a warning.
     */
    public static void resumeCaptivePortalStateToSettings(Context context) {
        if(mbCaptivePortalStateFromSettings == null) {
            Log.w(LOG_TAG, "[resumeCaptivePortalState] Ignored. No cached state.");
        }else {
            Log.d(LOG_TAG, "[resumeCaptivePortalState] value = "+ mbCaptivePortalStateFromSettings.get());

            setCaptivePortalStateToSettings(context, mbCaptivePortalStateFromSettings.get());
            mbCaptivePortalStateFromSettings = null;
        }
    }

    /**
     * Case-insensitive substring test: "TRUE" and "untrue" both give true, while a missing
     * property reads as "" and gives false.
     */
    public static boolean getPropIfForceToShowAllPlayUnconfiguredDevices() {
        String szResult = HtcWrapSystemProperties.get("allplay.onboarding.prop", "");

        Log.d(LOG_TAG,"[getPropIfForceToShowAllPlayUnconfiguredDevices] Result = "+szResult);
        
        return (szResult != null && szResult.toLowerCase().contains("true")) ? true : false;
    }

    /**
     * Client-side copies of SDK enums. Values cross to clients as ordinals, so reordering,
     * inserting or removing constants changes the meaning of numbers already exchanged; this one
     * has 17 constants, ordinals 0-16.
     */
    public enum ErrorModes{
        AUTHENTICATION, AUTHENTICATION_CANCELLED, CONNECTION_IN_PROGRESS, FORMAT, INVALID_PLAYER,
        MEDIA_RULES_ENGINE, NETWORK, NONE, NOT_CONNECTED, NOT_SUPPORTED, ONBOARDING_IN_PROGRESS,
        PARTYMODE_DISABLED, REQUEST, STREAM, UNINTERRUPTIBLE, UNKNOWN, VOLUME_DISABLED
    }

    /**
     * Seven constants, ordinals 0-6, used by the connection-state converters.
     */
    public enum ConnectionStateModes{
        CONNECTED, CONNECTING, CONNECTING_ERROR, CONNECTING_TIMEOUT, DISCONNECTED,
        DISCOVERING_DEVICE_TIMEOUT, WIFI_OFF
    }

    /**
     * Thirteen constants, ordinals 0-12; NONE sits at 2, the fallback of both onboarding
     * converters.
     */
    public enum OnboardingErrorCodeModes{
        MESSAGE, NETWORK_UNREACHABLE, NONE, PASSPHRASE_EMPTY, PASSPHRASE_TOO_LONG,
        PASSPHRASE_TOO_SHORT, REQUEST, SSID_EMPTY, SSID_TOO_LONG, TIMED_OUT,
        UNAUTHORIZED, UNSUPPORTED_PROTOCOL, WEPKEY_INVALID
    }

    /**
     * Five constants, ordinals 0-4; BUFFERING at 0 is the fallback in both directions.
     */
    public enum PlayerStateModes{
        BUFFERING, PAUSED, PLAYING, STOPPED, TRANSITIONING
    }

    /**
     * Two constants; isShuffleModeInvalid derives its valid range 0-1 from this length.
     */
    public enum ShuffleModes{
        LINEAR, SHUFFLE
    }

    /**
     * Three constants; isRepeatModeInvalid derives its valid range 0-2 from this length.
     */
    public enum RepeatModes{
        ALL, NONE, ONE
    }
}
