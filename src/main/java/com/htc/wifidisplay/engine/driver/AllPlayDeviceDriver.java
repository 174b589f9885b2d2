/*
 * Adapts a separately running media-zone service, reached through an AIDL binder, to the engine's
 * WirelessDeviceDriver interface. init starts and binds the service, and onServiceConnected stores
 * the binder in stub and registers eventCallback. After that, scan, connect, disconnect and query
 * calls are forwarded to the service, and each call through stub is guarded by a null check. Zone
 * lists, whether fetched from the service or pushed through the callback, are turned into
 * AllPlayInfo objects and fanned out to the registered DeviceEventListener list through
 * DriverUtility. Connect outcomes arrive later in the LPCM and P2P result callbacks, which report
 * them against the connnectDeviceInfo or disconnectDeviceInfo saved when the request was made.
 */
package com.htc.wifidisplay.engine.driver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.htc.wifidisplay.engine.ConfigEvent;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceDriver;
import com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder;
import com.htc.wifidisplay.engine.service.callback.IAllPlayServiceEventCallback;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.MusicInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllPlayDeviceDriver implements WirelessDeviceDriver {
	static String LOG_TAG = "AllPlayDeviceDriver";
	/**
	 * Package and class pair used to build the explicit component in startAllPlayService; they are
	 * public and non-final, so whatever value is set before init is the one started and bound.
	 */
	public static String AllPlayServicePkgName  = "com.htc.wifidisplay"; // default
	public static String AllPlayServiceClassName = "com.htc.wifidisplay.engine.service.AllPlayService";
	protected static String INTENT_ALLPLAY_SERVICE = "com.htc.wifidisplay.engine.service.AllPlayService";

	/**
	 * Every DriverUtility notification in this class receives this list. deinit clears it, so
	 * listeners must register again after a deinit and init cycle.
	 */
	List<DeviceEventListener> statusUpdateListener = new ArrayList<DeviceEventListener>();
	/**
	 * Static, so it is shared by every instance; the constructor and startAndBindAllPlayService
	 * both overwrite it, and the last value set decides which context starts, binds and unbinds
	 * the service.
	 */
	private static Context appContext;
	/**
	 * The same connection object is passed to bindService in startAllPlayService and to
	 * unbindService in deinit, which is how the platform matches the unbind to the bind.
	 */
	private ServiceConnection serviceConn = new AllPlayServiceConnection();
	private class AllPlayServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Log.d(LOG_TAG, " [onServiceConnected]+");
			// stub is assigned before anything else in this method, so the getAvailableList call
			// below already sees a live binder.
			stub = IAllPlayServiceBinder.Stub.asInterface(binder);
			try {
				// A RemoteException here is only printed; the ready and device notifications below
				// still go out even though no events will be pushed back.
				stub.registerCallback(eventCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// Listeners hear that the service is ready, then get a first list. Before the first
			// startScan, triggeredScan is false, so this list holds only the active device.
			DriverUtility.onServiceReady(statusUpdateListener,
					ConnectionType.ALL_PLAY);
			DriverUtility.onDevicesUpdate(statusUpdateListener,
					getAvailableList(), ConnectionType.ALL_PLAY);

			Log.d(LOG_TAG, " [onServiceConnected]-");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(LOG_TAG, " [onServiceDisconnected]+");
			// With stub null every guarded call becomes a no-op. If the system later reconnects
			// the binding, onServiceConnected runs again and registers the callback anew.
			stub = null;
			Log.d(LOG_TAG, " [onServiceDisconnected]-");
		}
	}

	/**
	 * Null until the service connects and again after onServiceDisconnected.
	 */
	IAllPlayServiceBinder stub;

	/**
	 * A null context is only logged and leaves appContext unchanged, while init relies on
	 * appContext being set.
	 */
	public AllPlayDeviceDriver(Context context) {
		Log.d(LOG_TAG, " new AllPlayDeviceDriver with context");
		if (context == null)
			Log.w(LOG_TAG, " context is null");
		else
			this.appContext = context;
	}

	private void startAndBindAllPlayService(Context context) {
		Log.d(LOG_TAG, " [startAndBindAllPlayService]+");
		this.appContext = context;
		startAllPlayService(appContext);
		Log.d(LOG_TAG, " [startAndBindAllPlayService]-");
	}

	/**
	 * The service is started before it is bound, so under the platform's rules it keeps running
	 * after deinit unbinds. The version check result is ignored here; it only writes to the log.
	 */
	private void startAllPlayService(Context context) {
		Intent intent = new Intent();
		/** [++]to check AllPlay service version**/
		checkAllPlayServiceVersion(context);
		/** [--]to check AllPlay service version**/
		String className = AllPlayServiceClassName;
		String packageName = AllPlayServicePkgName;
		Log.d(LOG_TAG, "[startAllPlayService] internal");
		intent.setComponent(new ComponentName(packageName, className));
		appContext.startService(intent);
		appContext.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Package whose manifest meta-data is read to log the version of an external copy of the
	 * service.
	 */
	private static final String HTC_EXTERNAL_ALLPLAY_PACKAGE = "com.htc.allplay";
	private static final String HTC_SERVICE_VERSION = "htc_allplay_service_version";
	/**
	 * Check AllPlay service version.
	 *
	 * @param context
	 * @return always false; the external and own service versions are only logged
	 */
	private boolean checkAllPlayServiceVersion(Context context){
		/** [++] check external version number (compatibility) **/
		try {
			// If the external package is not installed, NameNotFoundException ends the check at
			// the catch below, and this app's own version is not read.
			ApplicationInfo appInfo_external = context.getPackageManager()
					.getApplicationInfo(HTC_EXTERNAL_ALLPLAY_PACKAGE, PackageManager.GET_META_DATA);

			Bundle bundle_external = appInfo_external.metaData;

			if (null == bundle_external){

				// HTC ALLPLAY service version is unknown //
				Log.d(LOG_TAG, "[checkAllPlayServiceVersion] metaData is null");

			} else {
				// HTC ALLPLAY service version is known //
				String version_external = bundle_external.getString(HTC_SERVICE_VERSION, "-1");
				Log.d(LOG_TAG, "[checkAllPlayServiceVersion] external service version = " + version_external);

				// This app's own meta-data is read only when the external package carries
				// meta-data.
				ApplicationInfo appInfo_this  = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

				Bundle bundle_this = appInfo_this.metaData;

				if (null == bundle_this){

					Log.w(LOG_TAG, "[checkAllPlayServiceVersion] selfMetaData is null");

				} else {
					// The "-1" default is what gets logged when the meta-data has no version key.
					String version_this = bundle_this.getString(HTC_SERVICE_VERSION, "-1");
					Log.d(LOG_TAG, "[checkAllPlayServiceVersion] my service version = " + version_this);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(LOG_TAG, String.format("exception: %s", e));
			return false;
		}
		/** [--] check external version number (compatibility) **/
		return false;
	}

	/**
	 * The first call sets triggeredScan for good, since nothing shown resets it, and pushes a list
	 * at once. Because the flag is set before getAvailableList runs, that list is the full zone
	 * list, or empty when stub is null. The regular and onboarding scans then run in that order;
	 * if the first throws, the second is not started.
	 */
	@Override
	public void startScan() {
		Log.d(LOG_TAG, " [startScan]+");
		if (!triggeredScan) {
			triggeredScan = true;
			DriverUtility.onDevicesUpdate(statusUpdateListener, getAvailableList() , ConnectionType.ALL_PLAY);
		}
		try {
			if (stub != null) {
				stub.startScan();
				stub.startOnboardingScan();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Log.d(LOG_TAG, " [startScan]-");
	}

	/**
	 * Both scans stop, but triggeredScan stays true, so later lists remain full zone lists rather
	 * than just the active device.
	 */
	@Override
	public void stopScan() {
		Log.d(LOG_TAG, " [stopScan]+");
		try {
			if (stub != null) {
				stub.stopScan();
				stub.stopOnboardingScan();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		Log.d(LOG_TAG, " [stopScan]-");
	}

	/**
	 * The most recent requests. The result callbacks report connect or disconnect outcomes against
	 * these saved objects, not against the zone the service passes back.
	 */
	WirelessDeviceInfo connnectDeviceInfo, disconnectDeviceInfo;

	/**
	 * Saves connectInfo first so the asynchronous result callbacks have something to report. An
	 * empty zone id, or a zone the service does not know, gives an immediate disconnected
	 * notification. An unconfigured zone gets a scan started before connect. With stub null, or on
	 * a RemoteException, no notification is sent at all.
	 */
	@Override
	public void connect(WirelessDeviceInfo connectInfo) {
		this.connnectDeviceInfo = connectInfo;

		Log.d(LOG_TAG, " [connect]+");
		String zoneId = getZoneId(connectInfo);
		if (isZoneIdEmpty(zoneId)) {
			DriverUtility.onDeviceDisconnected(statusUpdateListener, connectInfo);
		} else {
			try {
				if (stub != null) {
					IZone zone = stub.getZoneById(zoneId);
					if (zone != null) {
						if (zone.isConfigured()) {
							stub.connect(zoneId);
						} else {
							stub.startScan();
							stub.connect(zoneId);
						}
					} else {
						Log.d(LOG_TAG, " [connect] zone == null");
						DriverUtility.onDeviceDisconnected(statusUpdateListener,
								connectInfo);
						return;
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			Log.d(LOG_TAG, " [connect]-");
		}
	}

	/**
	 * The zone id may be "" for a non-AllPlayInfo argument, and unlike connect it is passed to the
	 * service without an emptiness check. The outcome arrives in onLPCMDisconnectedResult.
	 */
	@Override
	public void disconnect(WirelessDeviceInfo info) {
		Log.d(LOG_TAG, " [disconnect]+");
		this.disconnectDeviceInfo = info;
		String zoneID = getZoneId(info);
		try {
			if (stub != null)
				stub.disconnect(zoneID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Log.d(LOG_TAG, " [disconnect]-");
	}

	/**
	 * Returns "" for any other WirelessDeviceInfo type. getGroupID may also give null, and
	 * isZoneIdEmpty treats both as empty.
	 */
	private String getZoneId(WirelessDeviceInfo info) {
		String groupIDString = "";
		if (info instanceof AllPlayInfo) {
			AllPlayInfo allPlayInfo = (AllPlayInfo) info;
			groupIDString = allPlayInfo.getGroupID();
		} else {
			Log.d(LOG_TAG, " [getZoneId] not instacne of AllPlayInfo");
		}
		return groupIDString;
	}

	/**
	 * ArrayList allows duplicates, so a listener registered twice receives each event twice;
	 * unregister removes only the first occurrence.
	 */
	@Override
	public void registerStatusUpdateListener(DeviceEventListener listener) {
		if (statusUpdateListener != null)
			statusUpdateListener.add(listener);
	}

	@Override
	public void unregisterStatusUpdateListener(DeviceEventListener listener) {
		if (statusUpdateListener != null)
			statusUpdateListener.remove(listener);
	}

	/**
	 * Switches getAvailableList and onDevicesUpdate between reporting only the active device and
	 * reporting every zone the service knows.
	 */
	boolean triggeredScan = false;

	/**
	 * There are three outcomes. With stub null the result is an empty list. Before any startScan,
	 * it is DriverUtility's list built from getActiveDeviceInfo, which may be null. After a scan
	 * it is the service's full zone list converted. A RemoteException leaves zones null, which
	 * convertToDeviceInfo turns into an empty list.
	 */
	@Override
	public ArrayList<WirelessDeviceInfo> getAvailableList() {
		Log.d(LOG_TAG, " [getAvailableList]+");
		List<IZone> zones = null;
		try {
			if (stub != null) {
				if(triggeredScan){
					zones = stub.getAllZoneList();
				}else{
					Log.w(LOG_TAG, "Get active device in list");
					return DriverUtility.getActiveDeviceInList(getActiveDeviceInfo());
				}
			} else {
				zones = new ArrayList<IZone>();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Log.d(LOG_TAG, " [getAvailableList]-");
		return convertToDeviceInfo(zones);
	}

	/**
	 * A configured zone whose device map is null or empty is dropped, while an unconfigured zone
	 * is kept whatever its map. For example, configured with {} is dropped, unconfigured with null
	 * is kept, and configured with one device is kept.
	 */
	final ArrayList<WirelessDeviceInfo> convertToDeviceInfo(List<IZone> zones) {
		if (zones == null) {
			return new ArrayList<WirelessDeviceInfo>();
		} else {
			ArrayList<WirelessDeviceInfo> infoList = new ArrayList<WirelessDeviceInfo>();
			for (IZone zone : zones) {
				Map<String, String> devices = zone.getDevices();
				// configured zones without devices are skipped
				if (devices == null && zone.isConfigured()) {
				} else if (devices != null && devices.isEmpty()
						&& zone.isConfigured()) {
				} else {
					infoList.add(getAllPlayInfo(zone));
				}
			}
			return infoList;
		}
	}

	/**
	 * The device map is copied into a new HashMap so the built info does not share the zone's map.
	 * Each build makes up to two binder calls, through isLPCM and isLPCMByMyDevice.
	 */
	private AllPlayInfo getAllPlayInfo(IZone zone) {
		return new AllPlayInfo.Builder().setInfo(zone.isConfigured(),
				zone.getZoneId(), zone.getDevices() == null ? null : new HashMap<String, String>(zone.getDevices()),
				getMusicInfo(zone), zone.isPlaying(), isLPCM(zone),
				isLPCMByMyDevice(zone), getThumbnailURL(zone))
				.build();
	}

	/**
	 * Returns false when zone or stub is null or the binder call throws.
	 */
	private boolean isLPCM(IZone zone) {
		boolean result = false;
		if (zone != null && stub != null) {
			try {
				result = stub.isLPCMMode(zone.getZoneId());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns true only when the service's active LPCM zone has a non-empty id equal to this
	 * zone's id. For example, "z1" against an active "z1" gives true, while an active zone with an
	 * empty id, or no active zone, gives false.
	 */
	private boolean isLPCMByMyDevice(IZone zone) {
		boolean result = false;
		if (zone != null && stub != null) {
			IZone lpcmZone = null;
			try {
				lpcmZone = stub.getActiveLPCMDeviceInfo();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (lpcmZone != null) {
				String zoneId = zone.getZoneId();
				String lcpmZoneId = lpcmZone.getZoneId();
				if (!AllPlayUtils.isStringEmpty(zoneId)
						&& !AllPlayUtils.isStringEmpty(lcpmZoneId)) {
					if (zoneId.equals(lcpmZoneId)) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	/** [++] MusicInfo **/
	private MusicInfo getMusicInfo(IZone zone) {
		// With no current item there is no MusicInfo at all. Otherwise title, artist and album are
		// read from the zone's own getters, not from the playlist item.
		if (zone.getCurrentPlayingItem() == null) {
			return null;
		} else {
			String title = zone.getCurrentTitle();
			String artist = zone.getCurrentArtist();
			String album = zone.getCurrentAlbum();
			Log.d(LOG_TAG, "getMusicInfo [title] = " + title + ", [artist] = " + artist + ", [album] = " + album);
			return new MusicInfo(title, artist, album);
		}
	}

	/**
	 * Null when nothing is playing; otherwise the current item's thumbnail URL, which may itself
	 * be null.
	 */
	private String getThumbnailURL(IZone zone){
		IPlaylistItem playItem = zone.getCurrentPlayingItem();
		if (playItem == null)
			return null;
		else {
			String url = playItem.getThumbnailURL();
			Log.d(LOG_TAG, "getThumbnailURL = " + url);
			return url;
		}
	}

/** [--] MusicInfo **/

	@Override
	public WirelessDeviceInfo getActiveDeviceInfo() {
		// Returns null when stub is null, when the service reports no active LPCM zone, or when
		// the binder call throws.
		Log.d(LOG_TAG, " [getActiveDeviceInfo]+");
		AllPlayInfo info = null;
		try {
			if (stub != null) {
				IZone zone = stub.getActiveLPCMDeviceInfo();
				if (zone == null) {
					Log.d(LOG_TAG, " [getActiveDeviceInfo] no active device info");
				} else {
					Log.d(LOG_TAG, " [getActiveDeviceInfo]: " + zone);
					info = getAllPlayInfo(zone);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Log.d(LOG_TAG, " [getActiveDeviceInfo]-");
		return info;
	}

	/**
	 * Uses the appContext set by the constructor. A second call starts and binds again with the
	 * same connection object.
	 */
	@Override
	public void init() {
		startAndBindAllPlayService(appContext);
	}

	/**
	 * The callback is unregistered before unbinding while the binder is still usable.
	 * unbindService does not invoke onServiceDisconnected, so stub keeps its last value after this
	 * returns.
	 */
	@Override
	public void deinit() {
		Log.d(LOG_TAG, " [deinit]+");
		try {
			if (stub != null) {
				stub.unregisterCallback(eventCallback);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (appContext != null)
			appContext.unbindService(serviceConn);
		if (statusUpdateListener != null)
			statusUpdateListener.clear();
		Log.d(LOG_TAG, " [deinit]-");
	}

	/**
	 * Receives events pushed by the service, on binder threads for calls from another process.
	 * Most handlers only log; only the player-state, device-update and LPCM or P2P result handlers
	 * notify listeners.
	 */
	private IAllPlayServiceEventCallback.Stub eventCallback = new IAllPlayServiceEventCallback.Stub() {
		@Override
		public void onOnboarded(String nearName, int error, int zoneId, String deviceId) {
		}

		@Override
		public void onZoneRepeatStateChanged(IZone zone, int repeatMode) {
			Log.d(LOG_TAG, " [onZoneRepeatStateChanged]+");
			Log.d(LOG_TAG, " [onZoneRepeatStateChanged] zoneName = " + (zone != null ? zone.getZoneName() : "") + ", repeatMode = " + AllPlayUtils.convertToRepeatMode(repeatMode));
			Log.d(LOG_TAG, " [onZoneRepeatStateChanged]-");
		}

		@Override
		public void onZoneShuffleStateChanged(IZone zone, int shuffleMode) {
			Log.d(LOG_TAG, " [onZoneShuffleStateChanged]+");
			Log.d(LOG_TAG, " [onZoneShuffleStateChanged] zoneName = " + (zone != null ? zone.getZoneName() : "") + ", shuffleState = " + AllPlayUtils.convertToShuffleMode(shuffleMode));
			Log.d(LOG_TAG, " [onZoneShuffleStateChanged]-");
		}

		@Override
		public void onPlayerDisplayNameChanged(IPlayer player, String displayName) {
			Log.d(LOG_TAG, " [onPlayerDisplayNameChanged]+");
			Log.d(LOG_TAG, " [onPlayerDisplayNameChanged] displayName = " + displayName);
			Log.d(LOG_TAG, " [onPlayerDisplayNameChanged]-");
		}

		@Override
		public void onPlayerUpdateAvailable(IPlayer player) {
			Log.d(LOG_TAG, " [onPlayerUpdateAvailable]+");
			Log.d(LOG_TAG, " [onPlayerUpdateAvailable] displayName = " + (player != null ? player.getDisplayName() : ""));
			Log.d(LOG_TAG, " [onPlayerUpdateAvailable]-");
		}

		@Override
		public void onPlayerUpdateStarted(IPlayer player) {
			Log.d(LOG_TAG, " [onPlayerUpdateStarted]+");
			Log.d(LOG_TAG, " [onPlayerUpdateStarted] displayName = " + (player != null ? player.getDisplayName() : ""));
			Log.d(LOG_TAG, " [onPlayerUpdateStarted]-");
		}

		@Override
		public void onPlayerUpdateStatusChanged(IPlayer player, String updateStatus) {
			Log.d(LOG_TAG, " [onPlayerUpdateStatusChanged]+");
			Log.d(LOG_TAG, " [onPlayerUpdateStatusChanged] displayName = " + (player != null ? player.getDisplayName() : "") + ", updateStatus = " + updateStatus);
			Log.d(LOG_TAG, " [onPlayerUpdateStatusChanged]-");
		}

		@Override
		public void onPlayerVolumeStateChanged(IPlayer player, int volume) {
			Log.d(LOG_TAG, " [onPlayerVolumeStateChanged]+");
			Log.d(LOG_TAG, " [onPlayerVolumeStateChanged] playerName = " + (player != null ? player.getDisplayName() : "") + ", volume = " + volume);
			Log.d(LOG_TAG, " [onPlayerVolumeStateChanged]-");
		}

		@Override
		public void onZoneIDChanged(IZone iZone, String oldZoneId) {
			Log.d(LOG_TAG, " [onZoneIDChanged]+");
			Log.d(LOG_TAG, " [onZoneIDChanged] zoneName = " + (iZone != null ? iZone.getZoneName() : "") + ", oldZoneId = " + oldZoneId);
			Log.d(LOG_TAG, " [onZoneIDChanged]-");
		}

		@Override
		public void onZonePlaybackError(IZone iZone, int itemIndex, int error, String errorMsg) {
			Log.d(LOG_TAG, " [onZonePlaybackError]+");
			Log.d(LOG_TAG, " [onZonePlaybackError] zoneName = " + (iZone != null ? iZone.getZoneName() : "") + ", index = " + itemIndex + ", error = " + AllPlayUtils.convertToErrorMode(error) + ", description = " + errorMsg);
			Log.d(LOG_TAG, " [onZonePlaybackError]-");
		}

		// Only a PLAYING or STOPPED state triggers an update, which re-fetches the whole zone list
		// instead of using the single zone passed in. Unlike onDevicesUpdate this ignores
		// triggeredScan, so the full list is pushed even before the first startScan.
		// printDevicesInfo runs after conversion, so listeners receive the IDs before they are
		// rewritten for the log.
		@Override
		public void onZonePlayerStateChanged(IZone iZone, int playerState) throws RemoteException {
			Log.d(LOG_TAG, " [onZonePlayerStateChanged]+");
			PlayerState state = AllPlayUtils.convertToPlayerStateMode(playerState);
			Log.d(LOG_TAG, " [onZonePlayerStateChanged] zoneName = "	+ (iZone != null ? iZone.getZoneName() : "") + ", playerState = " + state );
			if(iZone != null && stub != null && isValidStateToSendDeviceUpdate(state)){
				List<IZone> zoneList = stub.getAllZoneList();
				if (statusUpdateListener != null && zoneList != null) {
					filterUpdatedZone(zoneList);
					DriverUtility.onDevicesUpdate(statusUpdateListener, convertToDeviceInfo(zoneList), ConnectionType.ALL_PLAY);
					printDevicesInfo(LOG_TAG, zoneList);
				}
			}
			Log.d(LOG_TAG, " [onZonePlayerStateChanged]-");
		}

		// Removes entries in place through the iterator, so the caller's list is changed. For a
		// list whose states are PLAYING, some other state, and STOPPED, only the first and third
		// remain. A null entry is kept.
		private void filterUpdatedZone(List<IZone> zoneList){
			if(zoneList != null){
				Iterator<IZone> iterator = zoneList.iterator();
				if(iterator != null ){
					while(iterator != null && iterator.hasNext()){
						IZone zone = iterator.next();
						if(zone != null){
							PlayerState state = AllPlayUtils.convertToPlayerStateMode(zone.getPlayerState());
							if(!isValidStateToSendDeviceUpdate(state))
								iterator.remove();
						}
					}
			    }
			}
		}

		// A null state counts as invalid, as does any state other than PLAYING and STOPPED.
		private boolean isValidStateToSendDeviceUpdate(PlayerState state){
			boolean isValidState = false;
			if(state != null){
				if(state == PlayerState.PLAYING ||
						state == PlayerState.STOPPED){
					isValidState = true;
				}
			}
			return isValidState;
		}

		// Logs the change only; no listener is notified here.
		@Override
		public void onZonePlaylistChanged(IZone zone, List<IPlaylistItem> playList) {
			Log.d(LOG_TAG, " [onZonePlaylistChanged]+");
			Log.d(LOG_TAG, " [onZonePlaylistChanged] zoneName = " + (zone != null ? zone.getZoneName() : "") + ", lpcmStreamUrl = " + (zone != null ? zone.getLpcmStreamUrl() : "") + ", playlist = " + playList);
			if (stub != null && statusUpdateListener != null) {
				Log.d(LOG_TAG, " [onZonePlaylistChanged] update");
			}
			Log.d(LOG_TAG, " [onZonePlaylistChanged]-");
		}

		@Override
		public void onZonePlayersListChanged(IZone zone, IPlayer leadPlayer, List<IPlayer> slavePlayers) {
			Log.d(LOG_TAG, " [onZonePlayersListChanged]+");
			Log.d(LOG_TAG, " [onZonePlayersListChanged] zoneName = " + (zone != null ? zone.getZoneName() : "") + ", leadPlayerName = " + (leadPlayer != null ? leadPlayer.getDisplayName() : "") + ", slavePlayerNames = " + printSlaveNames(slavePlayers) );
			Log.d(LOG_TAG, " [onZonePlayersListChanged]-");
		}

		// Before any startScan the pushed list is ignored and the active-device list is fetched
		// again through getAvailableList. After a scan the pushed list is forwarded, then
		// rewritten by printDevicesInfo.
		@Override
		public void onDevicesUpdate(List<IZone> iZoneList) {
			Log.d(LOG_TAG, " [onDevicesUpdate]+");
			if (statusUpdateListener != null && iZoneList != null) {
				if(triggeredScan){
					Log.d(LOG_TAG, " [onDevicesUpdate] +++");
					DriverUtility.onDevicesUpdate(statusUpdateListener, convertToDeviceInfo(iZoneList), ConnectionType.ALL_PLAY);
					printDevicesInfo(LOG_TAG, iZoneList);
				}else{
					Log.d(LOG_TAG, " [onDevicesUpdate] update only active list");
					DriverUtility.onDevicesUpdate(statusUpdateListener, getAvailableList() , ConnectionType.ALL_PLAY);
				}
			}
			Log.d(LOG_TAG, " [onDevicesUpdate]-");
		}

		@Override
		public void onNextResult(IZone zone, int error) {
			Log.d(LOG_TAG, " [onNext]+");
			Log.d(LOG_TAG, " [onNext] zoneName = " + (zone != null ? zone.getZoneName() : "") + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onNext]-");
		}

		@Override
		public void onPauseResult(IZone zone, int error) {
			Log.d(LOG_TAG, " [onPause]+");
			Log.d(LOG_TAG, " [onPause] zoneName = " + (zone != null ? zone.getZoneName() : "") + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onPause]-");
		}

		@Override
		public void onPlayResult(IZone zone, int error) {
			Log.d(LOG_TAG, " [onPlay]+");
			Log.d(LOG_TAG, " [onPlay] zoneName = " + (zone != null ? zone.getZoneName() : "") + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onPlay]-");
		}

		@Override
		public void onPrevResult(IZone zone, int error) {
			Log.d(LOG_TAG, " [onPrev]+");
			Log.d(LOG_TAG, " [onPrev] zoneName = " + (zone != null ? zone.getZoneName() : "") + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onPrev]-");
		}

		@Override
		public void onSeekResult(IZone zone, int error) {
			Log.d(LOG_TAG, " [onSeek]+");
			Log.d(LOG_TAG, " [onSeek] zoneName = " + (zone != null ? zone.getZoneName() : "") + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onSeek]-");
		}

		@Override
		public void onStopResult(IZone zone, int error) {
			Log.d(LOG_TAG, " [onStop]+");
			Log.d(LOG_TAG, " [onStop] zoneName = " + (zone != null ? zone.getZoneName() : "") + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onStop]-");
		}

		@Override
		public void onFactoryResetResult(IPlayer player, int errorCode) {
			Log.d(LOG_TAG, " [onFactoryReset]+");
			Log.d(LOG_TAG, " [onFactoryReset] playerName = " + (player != null ? player.getDisplayName() : "") + ", error = " + AllPlayUtils.convertToErrorMode(errorCode));
			Log.d(LOG_TAG, " [onFactoryReset]-");
		}


		@Override
		public void onAddItemToEndResult(String zoneId, int error) {
			Log.d(LOG_TAG, " [onAddItemToEndResult]+");
			Log.d(LOG_TAG, " [onAddItemToEndResult] zoneId = " + zoneId + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onAddItemToEndResult]-");
		}

		@Override
		public void onAddItemToNextResult(String zoneId, int error) {
			Log.d(LOG_TAG, " [onAddItemToNextResult]+");
			Log.d(LOG_TAG, " [onAddItemToNextResult] zoneId = " + zoneId + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onAddItemToNextResult]-");
		}

		@Override
		public void onClearPlaylistResult(String zoneId, int error) {
			Log.d(LOG_TAG, " [onClearPlaylistResult]+");
			Log.d(LOG_TAG, " [onClearPlaylistResult] zoneId = " + zoneId + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onClearPlaylistResult]-");
		}

		@Override
		public void onCreateZoneResult(int error) {
			Log.d(LOG_TAG, " [onCreateZoneResult]+");
			Log.d(LOG_TAG, " [onCreateZoneResult] error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onCreateZoneResult]-");
		}

		@Override
		public void onDeleteZoneResult(int error) {
			Log.d(LOG_TAG, " [onDeleteZoneResult]+");
			Log.d(LOG_TAG, " [onDeleteZoneResult] error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onDeleteZoneResult]-");
		}

		@Override
		public void onDisconnectResult(String zoneId, int error) {
			Log.d(LOG_TAG, " [onDisconnect]+");
			Log.d(LOG_TAG, " [onDisconnect] zoneId = " + zoneId + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onDisconnect]-");
		}

		@Override
		public void onEditZoneResult(String zoneId, int error) {
			Log.d(LOG_TAG, " [onEditZoneResult]+");
			Log.d(LOG_TAG, " [onEditZoneResult] zoneId = " + zoneId + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onEditZoneResult]-");
		}

		@Override
		public void onSetPlayerVolumeResult(String zoneId, int error) {
			Log.d(LOG_TAG, " [onSetPlayerVolumeResult]+");
			Log.d(LOG_TAG, " [onSetPlayerVolumeResult] playerId = " + zoneId + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onSetPlayerVolumeResult]-");
		}

		@Override
		public void onSetPlaylistPositionResult(String zoneId, int error) {
			Log.d(LOG_TAG, " [onSetPlaylistPositionResult]+");
			Log.d(LOG_TAG, " [onSetPlaylistPositionResult] zoneId = " + zoneId + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onSetPlaylistPositionResult]-");
		}

		@Override
		public void onSetRepeatResult(String zoneId, int error) {
			Log.d(LOG_TAG, " [onSetRepeatResult]+");
			Log.d(LOG_TAG, " [onSetRepeatResult] zoneId = " + zoneId + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onSetRepeatResult]-");
		}

		@Override
		public void onSetShuffleResult(String zoneId, int error) {
			Log.d(LOG_TAG, " [onSetShuffleResult]+");
			Log.d(LOG_TAG, " [onSetShuffleResult] zoneId = " + zoneId + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onSetShuffleResult]-");
		}

		@Override
		public void onUpdatePlaylistResult(String zoneId, int error) {
			Log.d(LOG_TAG, " [onUpdatePlaylistResult]+");
			Log.d(LOG_TAG, " [onUpdatePlaylistResult] error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onUpdatePlaylistResult]-");
		}

		@Override
		public void onSetZoneVolumeResult(String zoneId, int error) {
			Log.d(LOG_TAG, " [onZoneVolumeChanged]+");
			Log.d(LOG_TAG, " [onZoneVolumeChanged] zoneId = " + zoneId + ", error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onZoneVolumeChanged]-");
		}

		@Override
		public void onSetPlayerNameResult(IPlayer player, String name,
				int errorCode) {
			Log.d(LOG_TAG, " [onSetPlayerNameResult]+");
			Log.d(LOG_TAG, " [onSetPlayerNameResult] player = " + player + ", name = " + name +" error = " + AllPlayUtils.convertToErrorMode(errorCode));
			Log.d(LOG_TAG, " [onSetPlayerNameResult]-");
		}

		@Override
		public void onUnconfiguredDeviceConnected(IDevice connectedDevice,
				int status) {
		}

		@Override
		public void onConnectToWifiApResult(String nearId, int error, int data,
				String errorDesc) {
			Log.d(LOG_TAG, " [onConnectToWifiApResult]+");
			Log.d(LOG_TAG, " [onConnectToWifiApResult]-");
		}

		@Override
		public void onScanDeviceWifiListCompleted(List<IScanInfo> list,
				int errorCode) {
		}

		@Override
		public void onSetGuestModeResult(int error) {
			Log.d(LOG_TAG, " [onSetGuestModeResult]+");
			Log.d(LOG_TAG, " [onSetGuestModeResult] error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onSetGuestModeResult]-");
		}

		@Override
		public void onConnectP2pResult(IPlayer player, int error) {
			Log.d(LOG_TAG, " [onConnectP2pResult]+");
			Log.d(LOG_TAG, " [onConnectP2pResult] plater = " + player + ",  error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onConnectP2pResult]-");
		}

		// A REQUEST error reports disconnected and clears connnectDeviceInfo, so the NONE branch
		// below cannot also fire in the same call. NONE reports connected and keeps the saved
		// info. Any other error sends nothing.
		@Override
		public void onP2pLPCMResult(IZone zone, int errorCode) {
			com.qualcomm.qce.allplay.controllersdk.Error errorMode = AllPlayUtils.convertToErrorMode(errorCode);
			Log.d(LOG_TAG, " [onP2pLPCMResult]+");
			Log.d(LOG_TAG, " [onP2pLPCMResult] error = " + errorMode);
			if (statusUpdateListener != null
					&& errorMode == com.qualcomm.qce.allplay.controllersdk.Error.REQUEST
					&& connnectDeviceInfo != null) {
				DriverUtility.onDeviceDisconnected(statusUpdateListener, connnectDeviceInfo);
				connnectDeviceInfo = null;
			}
			if (statusUpdateListener != null
					&& errorMode == com.qualcomm.qce.allplay.controllersdk.Error.NONE
					&& connnectDeviceInfo != null) {
				DriverUtility.onDeviceConnected(statusUpdateListener, connnectDeviceInfo);
			}
			Log.d(LOG_TAG, " [onP2pLPCMResult]-");
		}

		@Override
		public void onDisconnectP2pResult(int error) {
			Log.d(LOG_TAG, " [onDisconnectP2pResult]+");
			Log.d(LOG_TAG, " [onDisconnectP2pResult] error = " + AllPlayUtils.convertToErrorMode(error));
			Log.d(LOG_TAG, " [onDisconnectP2pResult]-");
		}

		// NONE reports connected, and every other error reports disconnected. connnectDeviceInfo
		// is not cleared here, so a later result is again reported against the same device.
		@Override
		public void onLPCMConnectedResult(IZone zone, int errorCode) {
			com.qualcomm.qce.allplay.controllersdk.Error errorMode = AllPlayUtils.convertToErrorMode(errorCode);
			Log.d(LOG_TAG, " [onLPCMConnectedResult]+");
			Log.d(LOG_TAG, " [onLPCMConnectedResult] zoneId = " + (zone != null ? zone.getZoneId() : "") + ", error = " + errorMode);
			if (statusUpdateListener != null
					&& errorMode == com.qualcomm.qce.allplay.controllersdk.Error.NONE
					&& connnectDeviceInfo != null) {
				DriverUtility.onDeviceConnected(statusUpdateListener, connnectDeviceInfo);
			} else if (connnectDeviceInfo != null) {
				DriverUtility.onDeviceDisconnected(statusUpdateListener, connnectDeviceInfo);
			}
			Log.d(LOG_TAG, " [onLPCMConnectedResult]-");
		}

		// Reports the info from the latest disconnect call, whichever zone the service names, and
		// the error code does not change the outcome.
		@Override
		public void onLPCMDisconnectedResult(IZone zone, int errorCode) {
			com.qualcomm.qce.allplay.controllersdk.Error errorMode = AllPlayUtils.convertToErrorMode(errorCode);
			Log.d(LOG_TAG, " [onLPCMDisconnectedResult]+");
			Log.d(LOG_TAG, " [onLPCMDisconnectedResult] zoneId = " + (zone != null ? zone.getZoneId() : "") + ", error = " + errorMode);
			if (statusUpdateListener != null && zone != null) {
				DriverUtility.onDeviceDisconnected(statusUpdateListener, disconnectDeviceInfo);
			}
			Log.d(LOG_TAG, " [onLPCMDisconnectedResult]-");
		}
	};

	/**
	 * Each display name is followed by one space, so ["a","b"] gives "a b ", and null gives "".
	 */
	final String printSlaveNames(List<IPlayer> slavePlayers) {
		StringBuilder sb = new StringBuilder();
		if (slavePlayers == null) {
			return sb.toString();
		} else {
			for (IPlayer p : slavePlayers) {
				sb.append(p.getDisplayName() + " ");
			}
			return sb.toString();
		}
	}

	/**
	 * The flagged variants only log; the flag reaches no other code.
	 */
	@Override
	public void startScan(int flag) {
		Log.d(LOG_TAG, " [startScan]+ " + flag);
		Log.d(LOG_TAG, " [startScan]- ");
	}

	@Override
	public void stopScan(int flag) {
		Log.d(LOG_TAG, " [stopScan]+ " + flag);
		Log.d(LOG_TAG, " [stopScan]- ");
	}

	/**
	 * Connected here means the service reports the zone as playing. An empty or null id, a null
	 * stub, or a RemoteException gives false.
	 */
	public boolean isConnected(String id) {
		boolean result = false;
		if (!isZoneIdEmpty(id)) {
			try {
				if (stub != null) {
					result = stub.isPlaying(id);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Null before the service connects and after onServiceDisconnected.
	 */
	public IAllPlayServiceBinder getBinder() {
		return stub;
	}

	/**
	 * Returns false for an empty id, a null stub, or a RemoteException.
	 */
	public boolean isConfigured(String zoneId) {
		boolean result = false;
		if (!isZoneIdEmpty(zoneId)) {
			try {
				if (stub != null) {
					result = stub.isConfigured(zoneId);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Sends the group id and its device ids to the service. The outcome arrives in
	 * onEditZoneResult, which only logs.
	 */
	public void editZone(AllPlayInfo allPlayInfo) {
		try {
			if (allPlayInfo != null && stub != null) {
				stub.editZone(allPlayInfo.getGroupID(),
						allPlayInfo.getDevicesIDs());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The service compares the two addresses. With stub null, or on a RemoteException, the answer
	 * is false.
	 */
	public boolean isIdentity(WirelessDeviceInfo base, WirelessDeviceInfo target){
		boolean isIdentity = false;
		try {
			if (stub != null)
				isIdentity = stub.checkIfTheSameZone(
						base.getAddress(),
						target.getAddress());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isIdentity;
	}

	/**
	 * Returns null for every info and event.
	 */
	@Override
	public ConfigEvent getProperty(WirelessDeviceInfo info, ConfigEvent event) {
		return null;
	}

	/**
	 * Only SET_ALLPLAY_GROUP has an effect, and its payload must be an AllPlayInfo or the cast
	 * throws. Other event types only log.
	 */
	@Override
	public void setProperty(WirelessDeviceInfo info, ConfigEvent event) {
		Log.d(LOG_TAG, " [setProperty]+ " + event.type);
		switch (event.type) {
		case SET_ALLPLAY_GROUP:
			AllPlayInfo allPlayInfo = (AllPlayInfo) event.payload;
			editZone(allPlayInfo);
			break;
		default:
			break;
		}
		Log.d(LOG_TAG, " [setProperty]- ");
	}

	/**
	 * null, "" and whitespace-only strings such as "  " all count as empty, because of the trim.
	 */
	public boolean isZoneIdEmpty(String zoneId) {
		boolean empty = false;
		if (zoneId == null || zoneId.trim().equals("")) {
			empty = true;
		}
		return empty;
	}

	/**
	 * Rewrites the zone objects themselves before logging them. Lead and slave player ids, the
	 * player objects' ids and the device map keys are replaced with LogUtil.protectSuffix results,
	 * while the device map values are kept. Callers must finish using these IDs, as both callbacks
	 * do by converting first, before passing zones here.
	 */
	public void printDevicesInfo(String tag, List<IZone> zoneList) {
		if(zoneList != null){
			for(IZone zone: zoneList){
				zone.setLeadPlayerId(LogUtil.protectSuffix(zone.getLeadPlayerId()));
				List<String> slaveIds = zone.getSlavePlayerIds();
				if(slaveIds != null){
					List<String> slaves = new ArrayList<String>();
					for(String s : slaveIds){
						slaves.add(LogUtil.protectSuffix(s));
					}
					zone.setSlavePlayerIds(slaves);
				}

				IPlayer leadPlayer = zone.getLeadPlayer();
				if(leadPlayer != null){
					leadPlayer.setId(LogUtil.protectSuffix(leadPlayer.getId()));
				}
				List<IPlayer> salvePlayers = zone.getSlavePlayers();
				if(salvePlayers != null){
					for(IPlayer s : salvePlayers){
						s.setId(LogUtil.protectSuffix(s.getId()));
					}
				}
				HashMap<String, String> devices = zone.getDevices();
				if(devices != null){
					HashMap<String, String> newdevices = new HashMap<String, String>();
					// A new map is built and set on the zone because the keys change, and
					// rewriting keys while iterating the original map would not be possible in
					// place.
					Iterator it = devices.entrySet().iterator();
				    while (it.hasNext()) {
				        Map.Entry<String, String> pairs = (Map.Entry<String, String>)it.next();
				        newdevices.put(LogUtil.protectSuffix(pairs.getKey()), pairs.getValue());
				    }
				    zone.setDevices(newdevices);
				}
				Log.d(tag, " [printDevicesInfo] " + zone.toString());
			}
		}
	}
}
