/*
 * Turns every callback the AllPlay service sends to a client into one text line, which tests wait
 * for and compare. Each override passes its own name and arguments to record, which formats and
 * appends them, and take removes the oldest line with a given prefix. Both methods hold the
 * instance lock, so appends from callback threads and removals from the test thread do not
 * interleave.
 */
package com.htc.wifidisplay.engine.service;

import com.htc.wifidisplay.engine.service.callback.IAllPlayServiceEventCallback;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.ArrayList;
import java.util.List;

/** A client callback that records each event as "name arg, arg, ...". */
class RecordingCallback extends IAllPlayServiceEventCallback.Stub {
    /**
     * Lines stay in arrival order, which makes take return the oldest match first.
     */
    final List<String> events = new ArrayList<String>();

    /**
     * Whether to write a space or a comma depends on whether the builder still holds only the
     * name. For example, record("onSeekResult", zone, 7) with zone id zone-spk2 gives
     * "onSeekResult zone-spk2, 7", and with no arguments the line is just the name.
     */
    synchronized void record(String name, Object... args) {
        StringBuilder line = new StringBuilder(name);
        for (Object arg : args) {
            line.append(line.length() == name.length() ? " " : ", ").append(text(arg));
        }
        events.add(line.toString());
    }

    /**
     * Zones and players print as their ids, so lines stay short and comparable. Lists are
     * converted item by item and printed as "[a, b]". Anything else, null included, goes through
     * String.valueOf, so a null zone prints "null".
     */
    private static String text(Object arg) {
        if (arg instanceof IZone) {
            return ((IZone) arg).getZoneId();
        }
        if (arg instanceof IPlayer) {
            return ((IPlayer) arg).getId();
        }
        if (arg instanceof List) {
            List<String> texts = new ArrayList<String>();
            for (Object item : (List<?>) arg) {
                texts.add(text(item));
            }
            return texts.toString();
        }
        return String.valueOf(arg);
    }

    /** Takes the first event line that starts with the given text, or gives null. */
    synchronized String take(String start) {
        // Returns the first line, in arrival order, that starts with the prefix.
        for (String event : events) {
            if (event.startsWith(start)) {
                // remove(Object) drops the first equal string, which is the one just found,
                // because any earlier equal line would have matched first. Returning right away
                // keeps the for-each from going on after the change, which would throw
                // ConcurrentModificationException.
                events.remove(event);
                return event;
            }
        }
        // null means no line starts with the prefix, including when the list is empty.
        return null;
    }

    @Override
    public void onAddItemToEndResult(String deviceID, int errCode) {
        record("onAddItemToEndResult", deviceID, errCode);
    }

    @Override
    public void onAddItemToNextResult(String deviceID, int errCode) {
        record("onAddItemToNextResult", deviceID, errCode);
    }

    @Override
    public void onClearPlaylistResult(String zoneID, int errCode) {
        record("onClearPlaylistResult", zoneID, errCode);
    }

    @Override
    public void onConnectP2pResult(IPlayer player, int errCode) {
        record("onConnectP2pResult", player, errCode);
    }

    @Override
    public void onConnectToWifiApResult(String ssid, int status, int error, String message) {
        record("onConnectToWifiApResult", ssid, status, error, message);
    }

    @Override
    public void onCreateZoneResult(int errCode) {
        record("onCreateZoneResult", errCode);
    }

    @Override
    public void onDeleteZoneResult(int errCode) {
        record("onDeleteZoneResult", errCode);
    }

    @Override
    public void onDevicesUpdate(List<IZone> zones) {
        // The zone list prints as its ids in order, as in "onDevicesUpdate [zone-spk1,
        // zone-spk2]".
        record("onDevicesUpdate", zones);
    }

    @Override
    public void onDisconnectP2pResult(int errCode) {
        record("onDisconnectP2pResult", errCode);
    }

    @Override
    public void onDisconnectResult(String deviceID, int errCode) {
        record("onDisconnectResult", deviceID, errCode);
    }

    @Override
    public void onEditZoneResult(String deviceID, int errCode) {
        record("onEditZoneResult", deviceID, errCode);
    }

    @Override
    public void onFactoryResetResult(IPlayer player, int errCode) {
        record("onFactoryResetResult", player, errCode);
    }

    @Override
    public void onLPCMConnectedResult(IZone zone, int errCode) {
        record("onLPCMConnectedResult", zone, errCode);
    }

    @Override
    public void onLPCMDisconnectedResult(IZone zone, int errCode) {
        record("onLPCMDisconnectedResult", zone, errCode);
    }

    @Override
    public void onNextResult(IZone zone, int errCode) {
        record("onNextResult", zone, errCode);
    }

    @Override
    public void onOnboarded(String zoneName, int status, int error, String message) {
        record("onOnboarded", zoneName, status, error, message);
    }

    @Override
    public void onP2pLPCMResult(IZone zone, int errCode) {
        record("onP2pLPCMResult", zone, errCode);
    }

    @Override
    public void onPauseResult(IZone zone, int errCode) {
        record("onPauseResult", zone, errCode);
    }

    @Override
    public void onPlayResult(IZone zone, int errCode) {
        record("onPlayResult", zone, errCode);
    }

    @Override
    public void onPlayerDisplayNameChanged(IPlayer player, String newDisplayName) {
        record("onPlayerDisplayNameChanged", player, newDisplayName);
    }

    @Override
    public void onPlayerUpdateAvailable(IPlayer player) {
        record("onPlayerUpdateAvailable", player);
    }

    @Override
    public void onPlayerUpdateStarted(IPlayer player) {
        record("onPlayerUpdateStarted", player);
    }

    @Override
    public void onPlayerUpdateStatusChanged(IPlayer player, String newStatus) {
        record("onPlayerUpdateStatusChanged", player, newStatus);
    }

    @Override
    public void onPlayerVolumeStateChanged(IPlayer player, int volumeState) {
        record("onPlayerVolumeStateChanged", player, volumeState);
    }

    @Override
    public void onPrevResult(IZone zone, int errCode) {
        record("onPrevResult", zone, errCode);
    }

    @Override
    public void onScanDeviceWifiListCompleted(List<IScanInfo> scanInfos, int status) {
        // Scan entries have no special case, so each prints through its own toString.
        record("onScanDeviceWifiListCompleted", scanInfos, status);
    }

    @Override
    public void onSeekResult(IZone zone, int errCode) {
        record("onSeekResult", zone, errCode);
    }

    @Override
    public void onSetGuestModeResult(int errCode) {
        record("onSetGuestModeResult", errCode);
    }

    @Override
    public void onSetPlayerNameResult(IPlayer player, String displayName, int errCode) {
        record("onSetPlayerNameResult", player, displayName, errCode);
    }

    @Override
    public void onSetPlayerVolumeResult(String deviceID, int errCode) {
        record("onSetPlayerVolumeResult", deviceID, errCode);
    }

    @Override
    public void onSetPlaylistPositionResult(String deviceID, int errCode) {
        record("onSetPlaylistPositionResult", deviceID, errCode);
    }

    @Override
    public void onSetRepeatResult(String deviceID, int errCode) {
        record("onSetRepeatResult", deviceID, errCode);
    }

    @Override
    public void onSetShuffleResult(String deviceID, int errCode) {
        record("onSetShuffleResult", deviceID, errCode);
    }

    @Override
    public void onSetZoneVolumeResult(String deviceID, int errCode) {
        record("onSetZoneVolumeResult", deviceID, errCode);
    }

    @Override
    public void onStopResult(IZone zone, int errCode) {
        record("onStopResult", zone, errCode);
    }

    @Override
    public void onUnconfiguredDeviceConnected(IDevice device, int errCode) {
        // A device has no special case and prints through String.valueOf.
        record("onUnconfiguredDeviceConnected", device, errCode);
    }

    @Override
    public void onUpdatePlaylistResult(String deviceID, int errCode) {
        record("onUpdatePlaylistResult", deviceID, errCode);
    }

    @Override
    public void onZoneIDChanged(IZone zone, String newZoneID) {
        record("onZoneIDChanged", zone, newZoneID);
    }

    @Override
    public void onZonePlaybackError(IZone zone, int playerType, int errorType, String errorMessage) {
        record("onZonePlaybackError", zone, playerType, errorType, errorMessage);
    }

    @Override
    public void onZonePlayerStateChanged(IZone zone, int newState) {
        record("onZonePlayerStateChanged", zone, newState);
    }

    @Override
    public void onZonePlayersListChanged(IZone zone, IPlayer player, List<IPlayer> players) {
        // The line holds three parts: the zone id, the player id and the bracketed list of player
        // ids.
        record("onZonePlayersListChanged", zone, player, players);
    }

    @Override
    public void onZonePlaylistChanged(IZone zone, List<IPlaylistItem> playlist) {
        // Playlist items print through their own toString inside the brackets.
        record("onZonePlaylistChanged", zone, playlist);
    }

    @Override
    public void onZoneRepeatStateChanged(IZone zone, int newRepeatState) {
        record("onZoneRepeatStateChanged", zone, newRepeatState);
    }

    @Override
    public void onZoneShuffleStateChanged(IZone zone, int newShuffleState) {
        record("onZoneShuffleStateChanged", zone, newShuffleState);
    }
}
