/*
 * Implements the AllPlay service binder interface on top of a BlackfireService.ServiceBinder.
 * Scanning, connect and disconnect, zone edits and deletions, Wi-Fi AP joins and player renames
 * are forwarded to that binder once setBlackFireBinder has supplied one. Many playback, volume,
 * playlist and onboarding methods do nothing or return fixed null, 0 or false values. Player and
 * zone reads convert the binder's IBlackFireInfo groups into IPlayer and IZone parcelables, using
 * the group number as the zone id and each device's uniqueID as the player id. Remote listeners
 * sit in a copy-on-write list, deduplicated by binder identity, and each result method hands its
 * arguments to every listener in turn.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import android.os.RemoteException;
import android.util.Log;

import com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder;
import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackFireInfo;
import com.htc.wifidisplay.engine.service.blackfire.callback.IDevice;
import com.htc.wifidisplay.engine.service.callback.IAllPlayServiceEventCallback;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AllPlayServiceBinderImp extends IAllPlayServiceBinder.Stub
{

	static final int ERROR_CODE_REQUEST = 6;
	static final int ERROR_CODE_SSID_TOO_LONG = 8;
	static final int ERROR_CODE_SSID_EMPTY = 7;
	static final int ERROR_CODE_WEPKEY_INVALID = 12;
	static final int ERROR_CODE_UNAUTHORIZED = 10;
	static final int ERROR_CODE_TIMED_OUT = 9;
	static final int ERROR_CODE_UNSUPPORTED_PROTOCOL = 11;
	static final int ERROR_CODE_NETWORK_UNREACHABLE = 1;
	static final int ERROR_CODE_NONE = 2;
	static final int ERROR_CODE_PASSPHRASE_EMPTY = 3;
	static final int ERROR_CODE_MESSAGE = 0;
	static final int ERROR_CODE_PASSPHRASE_TOO_SHORT = 5;
	static final int ERROR_CODE_PASSPHRASE_TOO_LONG = 4;
	
	static final int ERROR_EVENT_AUTHENTICATION = 0;
	static final int ERROR_EVENT_AUTHENTICATION_CANCELLED = 1;
	static final int ERROR_EVENT_CONNECTION_IN_PROGRESS = 2;
	static final int ERROR_EVENT_FORMAT = 3;
	static final int ERROR_EVENT_INVALID_PLAYER = 4;
	static final int ERROR_EVENT_MEDIA_RULES_ENGINE = 5;
	static final int ERROR_EVENT_NETWORK = 6;
	static final int ERROR_EVENT_NONE = 7;
	static final int ERROR_EVENT_NOT_CONNECTED = 8;
	static final int ERROR_EVENT_NOT_SUPPORTED = 9;
	static final int ERROR_EVENT_ONBOARDING_IN_PROGRESS = 10;
	static final int ERROR_EVENT_PARTYMODE_DISABLED = 11;
	static final int ERROR_EVENT_REQUEST = 12;
	static final int ERROR_EVENT_STREAM = 13;
	static final int ERROR_EVENT_UNINTERRUPTIBLE = 14;
	static final int ERROR_EVENT_UNKNOWN = 15;
	static final int ERROR_EVENT_VOLUME_DISABLED = 16;
	
	
	/**
	 * Copy-on-write lets the result methods iterate a snapshot while register and unregister
	 * change the list from other binder threads, with no ConcurrentModificationException.
	 */
	private List<IAllPlayServiceEventCallback> mEventCallbackList = new CopyOnWriteArrayList<IAllPlayServiceEventCallback>();
	private String TAG = "AllPlayServiceBinderImp";
	/**
	 * Stays null until setBlackFireBinder is called; until then every forwarding method drops its
	 * request without any error.
	 */
	BlackfireService.ServiceBinder mBinder = null;

	

	public void setBlackFireBinder(BlackfireService.ServiceBinder binder) {
		this.mBinder = binder;
	}

	/**
	 * Synchronized so the lookup and the add happen as one step; registering the same listener
	 * twice leaves a single entry.
	 */
	public synchronized void registerCallback(IAllPlayServiceEventCallback callback) {
		if (indexOfCallback(callback) < 0)
			mEventCallbackList.add(callback);
	}

	public synchronized void unregisterCallback(IAllPlayServiceEventCallback callback) {
		int index = indexOfCallback(callback);
		if (index >= 0)
			mEventCallbackList.remove(index);
	}

	/**
	 * Compares asBinder() results as well as references, because the same remote listener can
	 * arrive as different proxy objects that share one underlying binder; a null callback matches
	 * only a null entry.
	 */
	private int indexOfCallback(IAllPlayServiceEventCallback callback) {
		for (int i = 0; i < mEventCallbackList.size(); i++) {
			IAllPlayServiceEventCallback cb = mEventCallbackList.get(i);
			if (cb == callback || (cb != null && callback != null && cb.asBinder() == callback.asBinder()))
				return i;
		}
		return -1;
	}

	public List<IZone> getConfiguredZoneList() {
		return null;
	}

	public int getZoneVolume(String zoneId) {
		return 0;
	}

	public void setZoneVolume(String zoneId, int volume) {
	}

	public int getZoneMaxVolume(String zoneId) {
		return 0;
	}

	public void editZone(String zoneId, List<String> playerIds) {
		Log.d(TAG, "editZone " + zoneId);
		if (this.mBinder != null)
		this.mBinder.editZone(zoneId, playerIds);
	}

	public void createZone(String zoneId, List<String> playerIds) {
	}

	public void deleteZone(String zoneId) {
		Log.d(TAG, "deleteZone " + zoneId);

		if (this.mBinder != null)
			this.mBinder.deleteZone(zoneId);
	}

	public boolean isConnected(String playerId) {
		return false;
	}

	public boolean isConfigured(String playerId) {
		return false;
	}

	public void startScan() {
		if (this.mBinder != null)
			this.mBinder.startScan();
	}

	public void startOnboardingScan() {
	}

	public void stopScan() {
		if (this.mBinder != null)
			this.mBinder.stopScan();
	}

	public void stopOnboardingScan() {
	}

	/**
	 * The id must parse as a decimal int: "abc", or an id beyond int range such as "3000000000",
	 * throws NumberFormatException, which is printed, and nothing is sent.
	 */
	public void connect(String playerId) {
		if (this.mBinder != null)
			try {
				int id = Integer.parseInt(playerId);
				this.mBinder.connect(id);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
	}

	public void disconnect(String playerId) {
		if (this.mBinder != null)
			try {
				int id = Integer.parseInt(playerId);
				this.mBinder.disconnect(id);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
	}

	public List<IPlaylistItem> getPlaylist(String playerId) {
		return null;
	}

	public IZone getActiveLPCMDeviceInfo() {
		return null;
	}

	public void play(String playerId) {
	}

	public void playAt(String playerId, int position) {
	}

	public void pause(String playerId) {
	}

	public void next(String playerId) {
	}

	public void prev(String playerId) {
	}

	public void stop(String playerId) {
	}

	public void addItemToEndOfPlaylist(String playerId, IPlaylistItem item) {
	}

	public void addItemToNextOfPlaylist(String playerId,	IPlaylistItem item) {
	}

	public IPlaylistItem getCurrentPlaylistItem(String playerId) {
		return null;
	}

	public int getPlaylistPosition(String playerId) {
		return 0;
	}

	public void updatePlaylist(String playerId, List<IPlaylistItem> items) {
	}

	public void setPlaylistPosition(String playerId, int position) {
	}

	public int getPlayerVolume(String playerId) {
		return 0;
	}

	public void setPlayerVolume(String playerId, int volume) {
	}

	public int getPlayerMaxVolume(String playerId) {
		return 0;
	}

	public void clearPlaylist(String playerId) {
	}

	public boolean isPlaying(String playerId) {
		return false;
	}

	public int getCurrentPlaylistItemDuration(String playerId) {
		return 0;
	}

	public void seek(String playerId, int position) {
	}

	public void setShuffleMode(String playerId, int mode) {
	}

	public int getShuffleMode(String playerId) {
		return 0;
	}

	public void setRepeatMode(String playerId, int mode) {
	}

	public int getRepeatMode(String playerId) {
		return 0;
	}

	public int getPlayerPosition(String playerId) {
		return 0;
	}

	public List<IZone> getUnconfiguredZoneList() {
		return null;
	}

	public int getPlayState(String playerId) {
		return 0;
	}

	public void connectToWifiAp(String deviceId, String ssid, String passphrase, String encryptType) {
		if (this.mBinder != null) {
			mBinder.connectToWifiAp(deviceId, ssid, passphrase, encryptType);
		}
	}

	/**
	 * Unlike connect and disconnect, this passes playerId to the binder as a string, with no
	 * parsing.
	 */
	public void setPlayerName(String playerId, String name) {
		if (this.mBinder != null)
			mBinder.setPlayerName(playerId, name);
	}

	public void startRescan() {
	}

	public void resetPlayer(String playerId) {
	}

	/**
	 * Returns null when no binder is set; otherwise it flattens the devices of every group into
	 * one list, so groups holding 2 and 1 devices give 3 players.
	 */
	public List<IPlayer> getAvailablePlayers() {
		Log.d(TAG, "getAvailablePlayers ");
		List <IPlayer> playerlist = null;
		if (this.mBinder != null){
			List<IBlackFireInfo> infolist = mBinder.getAvailableList();
			playerlist = new ArrayList<IPlayer>();;
			for(IBlackFireInfo info : infolist){
				// Each group's devicelist must be an ArrayList, since it is cast to one for
				// cloning; the loop then walks a shallow copy, unaffected by later changes to the
				// original list.
				List <IDevice>devicelist = (List<IDevice>) ((ArrayList) info.devicelist).clone();
				for(IDevice dev : devicelist){
				    IPlayer p= transferToPlayer(dev);
					if(p == null )
						continue;
					playerlist.add(p);
				}
			}
			Log.d(TAG, "getAvailablePlayers "+playerlist.size());
			}
		return playerlist;
	}

	public List<IPlayer> getAvailableP2PPlayers() {
		return null;
	}

	public boolean isLPCMMode(String playerId) {
		return false;
	}

	public void setGuestMode(String playerId, boolean enabled) {
	}

	public boolean isGuestMode(String playerId) {
		return false;
	}

	public int getGuestModeType(String playerId) {
		return 0;
	}

	/**
	 * Returns null without a binder; otherwise it builds one zone per IBlackFireInfo group and
	 * skips null groups.
	 */
	public List<IZone> getAllZoneList() {
		Log.d(TAG, "getAllZoneList ");
		List<IZone> zonelist = null;
		if (this.mBinder != null){
			List<IBlackFireInfo> infolist = mBinder.getAvailableList();
		zonelist = new ArrayList();
		for(IBlackFireInfo info : infolist){
		    IZone i= transferToZone(info);
			if(i == null )
				continue;
			zonelist.add(i);
		}
		Log.d(TAG, "getAllZoneList "+zonelist.size());
		}
		return zonelist;
	}

	public void switchZone(String zoneId) {
	}

	public IZone getZoneById(String zoneId) {
		return null;
	}

	public void connectToP2p(String playerId) {
	}

	public void disconnectToP2p(String playerId) {
	}

	public boolean checkIfTheSameZone(String firstId, String secondId) {
		return false;
	}

	public void playNow(String playerId, List<IPlaylistItem> items,
			int position, int offset) {
	}

	public int getNextIndex(String playerId) {
		return 0;
	}

	public IPlaylistItem getNextItem(String playerId) {
		return null;
	}

	public int connectToUnconfiguredDevice(String deviceId) {
		return 0;
	}

	public int scanDeviceWifiList(String deviceId) {
		return 0;
	}

	public int onboarding(String deviceId, IScanInfo scanInfo,
			String password) {
		return 0;
	}

	public int disconnectFromUnconfiguredDevice(String deviceId) {
		return 0;
	}

	public int grantPermissions() {
		return 0;
	}

	/**
	 * The zone id is the group number in decimal, so group 3 gives "3". For every device it
	 * records the id, an id-to-label map entry and an IPlayer; with two devices sharing a
	 * uniqueID, ids keeps both while the map keeps only the later label.
	 */
	private IZone transferToZone(IBlackFireInfo info) {
		IZone zone = null;
		if (info== null)
			return zone;
		zone = new IZone();
		zone.setZoneId(Integer.toString(info.groupNumber));
		List <String> ids = new ArrayList<String>();
		HashMap <String, String>devlist = new HashMap<String, String>();
		List <IPlayer> slaveplist = new ArrayList<IPlayer>();
		Log.d(TAG, "transferToZone and clone ");
		List <IDevice>devicelist = (List<IDevice>) ((ArrayList) info.devicelist).clone();
		for(IDevice dev : devicelist){
			String id = Long.toString(dev.uniqueID);
			ids.add(id);
			devlist.put(id, dev.label);
			IPlayer p= transferToPlayer(dev);
			if(p == null )
				continue;
			slaveplist.add(p);

		}

		zone.setSlavePlayerIds(ids);
		zone.setDevices(devlist);
		zone.setSlavePlayers(slaveplist);
		return zone;
	}

	/**
	 * The player id is uniqueID as a decimal string and the display name is the device label; a
	 * null device gives a null player.
	 */
	private IPlayer transferToPlayer(IDevice device) {
		IPlayer player = null;
		if (device== null)
			return player;
		player = new IPlayer();
		player.setId(Long.toString(device.uniqueID));
		player.setDisplayName(device.label);
		return player;
	}

	/**
	 * Each listener gets its own try block, so a RemoteException from a client whose process has
	 * died, or any other exception, is printed and delivery continues to the remaining listeners.
	 */
	public void onEditZoneResult(String zoneId, int result)  {
		for (IAllPlayServiceEventCallback cb : mEventCallbackList) {
			try {
				cb.onEditZoneResult(zoneId, result);
			} catch (RemoteException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onDeleteZoneResult(int result)  {
		for (IAllPlayServiceEventCallback cb : mEventCallbackList) {
			try {
				cb.onDeleteZoneResult(result);
			} catch (RemoteException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	public void onConnectToWifiApResult(String deviceId, int statusCode, int errorCode, String errorMessage)  {

		for (IAllPlayServiceEventCallback cb : mEventCallbackList) {
			try {
				cb.onConnectToWifiApResult(deviceId, statusCode, errorCode, errorMessage);
			} catch (RemoteException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The device becomes an IPlayer, which is null for a null device, and every listener receives
	 * it with the new name and the fixed value 2 as the third argument.
	 */
	public void onSetPlayerNameResult(IDevice device, String name, String message) {
		IPlayer player = transferToPlayer(device);
		for (IAllPlayServiceEventCallback cb : mEventCallbackList) {
			try {
				cb.onSetPlayerNameResult(player, name, 2);
			} catch (RemoteException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
