/*
 * Wraps a native controller library behind one shared instance: public zone and player calls turn
 * lists into arrays for native methods, and the package-level on… methods pass events on to one
 * registered listener. Each asynchronous request stores the caller's callback in mCallbackMap
 * under a fresh key object; onRequestFinished uses that key to find, run and drop the callback. A
 * shared device list holds devices found by Wi-Fi scan as onboardees, and getDeviceData merges
 * these with the device IDs the native side reports. start() takes the Wi-Fi locks and starts the
 * native manager, and stop() undoes both and also stops onboarding. Synchronized methods lock
 * this; the device list has its own lock, and where both are held, this is taken first.
 */
package com.qualcomm.qce.allplay.controllersdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerManager {

	private static final String TAG = "PlayerManager";

	static {
		Log.v(TAG, "Loading Library AllPlayControllerSDK");
		System.loadLibrary("AllPlayControllerSDK");
	}

	private static PlayerManager sInstance = null;

	/**
	 * Only one listener is kept; each on… event method reads it while holding this lock, and
	 * setControllerEventListener writes it under the same lock.
	 */
	private IControllerEventListener mControllerEventListener = null;
	/**
	 * Keys are the objects made by newUserData or newOnboardingUserData, compared by identity, so
	 * two requests with the same callback still get separate entries.
	 */
	private Map<Object, IControllerCallback> mCallbackMap = null;
	private Context mContext = null;
	private WifiManager mWifiManager = null;
	private WifiManager.MulticastLock mMulticastLock = null;
	private WifiManager.WifiLock mWifiLock = null;
	private String mUniqueName = null;
	private OnboardingManager mOnboardingManager = null;
	/**
	 * Locked only by onDevicePasswordRequested, so a listener that is slow to supply a password
	 * does not hold the this lock taken by the event methods.
	 */
	private Object mPasswordObject = new Object();
	/**
	 * Iterated only inside synchronized(mDevicesList); when a synchronized method also locks it,
	 * the this lock is already held.
	 */
	private List<Device> mDevicesList = null;
	private boolean mStarted = false;
	private Handler mHandler = null;

	/**
	 * The context from the first call is kept for the life of the process; later calls return the
	 * same instance and ignore their argument.
	 */
	public static PlayerManager getInstance(Context context) {
		synchronized(PlayerManager.class) {
			if ( sInstance == null ) {
				sInstance = new PlayerManager(context);
			}
			return sInstance;
		}
	}

	PlayerManager(Context context) {
		mContext = context;

		// Native create runs before any other native call here; getUniqueAppName also stores
		// mUniqueName, which acquireLock later uses to tag the Wi-Fi locks.
		create(getUniqueAppName(mContext));
		// The key store file sits in the app's private files directory under the name
		// alljoyn_keystore.
		setKeyStorePath(mContext.getFileStreamPath("alljoyn_keystore").getAbsolutePath());

		mCallbackMap = new ConcurrentHashMap<>();
		mDevicesList = Collections.synchronizedList(new ArrayList<Device>());
		mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		// Bound to the main looper, so work posted through errorCallback or getHandler runs on the
		// UI thread.
		mHandler = new Handler(Looper.getMainLooper());
		mOnboardingManager = OnboardingManager.getInstance(mContext, mWifiManager, this);
	}

	/**
	 * Takes the Wi-Fi and multicast locks before the native manager starts, and sets mStarted only
	 * after startManager returns.
	 */
	public void start() {
		acquireLock();

		startManager();

		mStarted = true;
	}

	/**
	 * Releases any locks still held first, so calling start twice replaces the locks instead of
	 * acquiring a second pair. With no WifiManager, no lock is taken.
	 */
	private void acquireLock() {
		releaseLock();

		if ( mWifiManager != null ) {
			mWifiLock = mWifiManager.createWifiLock(mUniqueName + ".wifiLock");
			mWifiLock.acquire();
			// A multicast lock lets the app receive Wi-Fi multicast packets, which Android
			// otherwise filters out.
			mMulticastLock = mWifiManager.createMulticastLock(mUniqueName + ".multicastLock");
			mMulticastLock.acquire();
		}
	}

	private void releaseLock() {
		if ( mWifiLock != null ) {
			mWifiLock.release();
			mWifiLock = null;
		}

		if ( mMulticastLock != null ) {
			mMulticastLock.release();
			mMulticastLock = null;
		}
	}

	/**
	 * Order is locks, then onboarding, then the native manager; mStarted is cleared last.
	 */
	public void stop() {
		releaseLock();

		mOnboardingManager.stop();

		stopManager();

		mStarted = false;
	}

	boolean startedByCalls() {
		return mStarted;
	}

	public void startOnboardingScan() {
		mOnboardingManager.startOnboardingScan();
	}

	public void stopOnboardingScan() {

		mOnboardingManager.stopOnboardingScan();
	}

	/**
	 * Adds a device for a scanned onboardee unless its SSID equals the one getCurrentSSID returns,
	 * or a listed device already has an onboardee with that SSID. The new onboardee is marked
	 * DISCONNECTED, and the listener hears of the device only after the list lock is released.
	 */
	void addOnboardee(IOnboardee onboardee) {
		if ( onboardee != null ) {
			ScanInfo info = onboardee.getScanInfo();
			if ( (info != null) && !info.SSID.equals(mOnboardingManager.getCurrentSSID()) ) {
				onboardee.setConnectionState(ConnectionState.DISCONNECTED);
				Device dev = null;
				synchronized(mDevicesList) {
					for (Device device: mDevicesList) {
						if ( device != null ) {
							IOnboardee devOnboardee = device.getOnboardee();
							if ( devOnboardee != null ) {
								ScanInfo devInfo = devOnboardee.getScanInfo();
								if ( (devInfo != null) && info.SSID.equals(devInfo.SSID) ) {
									// A duplicate SSID ends the call with no device added and no
									// event.
									return;
								}
							}
						}
					}
					dev = new Device(onboardee);
					mDevicesList.add(dev);
				}
				if ( dev != null ) {
					onDeviceAdded(dev);
				}
			}
		}
	}

	/**
	 * Finds the device whose onboardee has the same SSID. A connecting or connected onboardee is
	 * set DISCONNECTED, and the listener gets DISCONNECTED, or WIFI_OFF when Wi-Fi is disabled. A
	 * device without a valid connection is taken out of the list and reported removed. One that
	 * still has a valid connection stays, loses its onboardee, and is not reported.
	 */
	void removeOnboardee(IOnboardee onboardee) {
		if ( onboardee != null ) {
			ScanInfo info = onboardee.getScanInfo();
			if ( info != null ) {
				Log.e(TAG, "[removeOnboardee] SSID=" + info.SSID);
				Device dev = null;
				int index = -1;
				synchronized(mDevicesList) {
					for (int i = 0; i < mDevicesList.size(); i++) {
						dev = mDevicesList.get(i);
						if ( dev != null ) {
							IOnboardee devOnboardee = dev.getOnboardee();
							if ( devOnboardee != null ) {
								ScanInfo devInfo = devOnboardee.getScanInfo();
								if ( (devInfo != null) && devInfo.SSID.equals(info.SSID) ) {
									if ( (onboardee.getConnectionState() == ConnectionState.CONNECTING) || (onboardee.getConnectionState() == ConnectionState.CONNECTED) ) {
										onboardee.setConnectionState(ConnectionState.DISCONNECTED);
										if ( mControllerEventListener != null ) {
											mControllerEventListener.onDeviceConnectionStateChanged(dev, mWifiManager.isWifiEnabled() ? ConnectionState.DISCONNECTED : ConnectionState.WIFI_OFF);
										}
									}
									if ( !dev.hasValidConnection() ) {
										index = i;
									}
									else {
										dev.setOnboardee(null);
										dev = null;
									}
									break;
								}
							}
						}
						// Cleared on every non-matching pass, so after the loop dev is non-null
						// only for a matched device that was taken out of the list.
						dev = null;
					}
					if ( index >= 0 ) {
						mDevicesList.remove(index);
					}
				}
				if ( dev != null ) {
					onOnboardeeDeviceRemoved(dev);
				}
			}
		}
	}

	/**
	 * Looks up the device by its onboardee's SSID. The three failure states are stored on the
	 * onboardee as DISCONNECTED, but the listener still receives the state that was passed in, for
	 * example CONNECTING_TIMEOUT. Nothing is reported when no device matches.
	 */
	synchronized void connectionStateChanged(IOnboardee onboardee, ConnectionState connectionState) {
		Log.e(TAG, "[connectionStateChanged] connectionState=" + connectionState);
		if ( (onboardee != null) && (onboardee.getScanInfo() != null) ) {
			Device device = null;
			synchronized (mDevicesList) {
				for (int i = 0; i < mDevicesList.size(); i++) {
					device = mDevicesList.get(i);
					if ( device != null ) {
						IOnboardee devOnboardee = device.getOnboardee();
						if ( devOnboardee != null ) {
							ScanInfo devInfo = devOnboardee.getScanInfo();
							if ( (devInfo != null) && devInfo.SSID.equals(onboardee.getScanInfo().SSID) ) {
								if ( (connectionState == ConnectionState.CONNECTING_TIMEOUT) ||
										(connectionState == ConnectionState.DISCOVERING_DEVICE_TIMEOUT) ||
										(connectionState == ConnectionState.CONNECTING_ERROR) ) {
									onboardee.setConnectionState(ConnectionState.DISCONNECTED);
								}
								else {
									onboardee.setConnectionState(connectionState);
								}
								break;
							}
						}
					}
					// Reset on each miss so that only a matched device reaches the listener below.
					device = null;
				}
			}
			if ( (device != null) && (mControllerEventListener != null) ) {
				mControllerEventListener.onDeviceConnectionStateChanged(device, connectionState);
			}
		}
	}

	synchronized void onboardingStateChanged(String deviceID, OnboardingState onboardingState) {
		Log.e(TAG, "[onboardingStateChanged] deviceID= " + deviceID + ", onboardingState=" + onboardingState);
		if ( mControllerEventListener != null ) {
			mControllerEventListener.onOnboardingStateChanged(deviceID, onboardingState);
		}
	}

	void setOnboardingDeviceID(String deviceID) {
		mOnboardingManager.setOnboardingDeviceID(deviceID);
	}

	public boolean isStarted() {
		return mStarted;
	}

	public synchronized void setControllerEventListener(IControllerEventListener controllerEventListener) {
		mControllerEventListener = controllerEventListener;
	}

	/**
	 * Copies the native array into a new list, so a null array gives an empty list, never null;
	 * getPartyModeEnabledPlayers and getAllPlayers use the same pattern.
	 */
	public List<Zone> getAvailableZones() {
		List<Zone> zones = new ArrayList<>();

		Zone[] availableZones = getAvailableZonesArray();
		if (availableZones != null) {
			for (int i = 0; i < availableZones.length; ++i) {
				zones.add(availableZones[i]);
			}
		}
		return zones;
	}

	public List<Player> getPartyModeEnabledPlayers() {
		List<Player> partyModeEnabledPlayers = new ArrayList<>();

		Player[] players = getPartyModeEnabledPlayersArray();
		if (players != null) {
			for (int i = 0; i < players.length; ++i) {
				partyModeEnabledPlayers.add(players[i]);
			}
		}
		return partyModeEnabledPlayers;
	}

	public List<Player> getAllPlayers() {
		List<Player> allPlayers = new ArrayList<>();

		Player[] players = getAllPlayersArray();
		if (players != null) {
			for (int i = 0; i < players.length; ++i) {
				allPlayers.add(players[i]);
			}
		}
		return allPlayers;
	}

	/**
	 * Sorts the shared list in place and returns that same list object, not a copy, so it changes
	 * as devices are added or removed.
	 */
	public List<Device> getAllDevices() {
		synchronized(mDevicesList) {
			Collections.sort(mDevicesList);
			return mDevicesList;
		}
	}

	/**
	 * The callback is stored under a new key that travels with the native call; a null callback
	 * gives a null key and stores nothing.
	 */
	public void createZoneAsync(Player lead, List<Player> players, IControllerCallback onCreatedCallback) {
		Object callbackKey = newUserData(onCreatedCallback);
		createZoneWithLeadAsync(lead, convertToPlayerArray(players), callbackKey);
	}

	public Error createZone(Player lead, List<Player> players) {
		return createZoneWithLead(lead, convertToPlayerArray(players));
	}

	public void createZoneAsync(List<Player> players, IControllerCallback onCreatedCallback) {
		Object callbackKey = newUserData(onCreatedCallback);
		createZoneAsync(convertToPlayerArray(players), callbackKey);
	}

	public Error createZone(List<Player> players) {
		return createZone(convertToPlayerArray(players));
	}

	public void editZoneAsync(Zone zone, List<Player> players, IControllerCallback onEditedCallback) {
		Object callbackKey = newUserData(onEditedCallback);
		editZoneAsync(zone, convertToPlayerArray(players), callbackKey);
	}

	public Error editZone(Zone zone, List<Player> players) {
		return editZone(zone, convertToPlayerArray(players));
	}

	public void deleteZoneAsync(Zone zone, IControllerCallback onDeletedCallback) {
		Object callbackKey = newUserData(onDeletedCallback);
		deleteZoneAsync(zone, callbackKey);
	}

	public boolean isOnboarding() {
		return mOnboardingManager.isOnboarding();
	}

	boolean isOnboardingInProgress() {
		return mOnboardingManager.isOnboardingInProgress();
	}

	boolean isInConnection() {
		return mOnboardingManager.isInConnection();
	}

	/**
	 * Returns null until getInstance(Context) has run once.
	 */
	static PlayerManager getInstance() {
		return sInstance;
	}

	Handler getHandler() {
		return mHandler;
	}

	synchronized void onZoneAdded(Zone zone) {
		if ( (mControllerEventListener != null) && (zone != null) ) {
			mControllerEventListener.onZoneAdded(zone);
		}
	}

	synchronized void onZoneRemoved(Zone zone) {
		if ( (mControllerEventListener != null) && (zone != null) ) {
			mControllerEventListener.onZoneRemoved(zone);
		}
	}

	synchronized void onZonePlayerStateChanged(Zone zone, PlayerState newState) {
		if ( (mControllerEventListener != null) && (zone != null) ) {
			mControllerEventListener.onZonePlayerStateChanged(zone, newState);
		}
	}

	synchronized void onZonePlaylistChanged(Zone zone, Playlist newPlaylist) {
		if ( (mControllerEventListener != null) && (zone != null) ) {
			mControllerEventListener.onZonePlaylistChanged(zone, newPlaylist);
		}
	}

	synchronized void onPlayerVolumeStateChanged(Player player, int newVolume) {
		if ( (mControllerEventListener != null) && (player != null) ) {
			mControllerEventListener.onPlayerVolumeStateChanged(player, newVolume);
		}
	}

	synchronized void onZoneLoopStateChanged(Zone zone, LoopMode newLoopMode) {
		if ( (mControllerEventListener != null) && (zone != null) ) {
			mControllerEventListener.onZoneLoopStateChanged(zone, newLoopMode);
		}
	}

	synchronized void onZoneShuffleStateChanged(Zone zone, ShuffleMode newShuffleMode) {
		if ( (mControllerEventListener != null) && (zone != null) ) {
			mControllerEventListener.onZoneShuffleStateChanged(zone, newShuffleMode);
		}
	}

	synchronized void onPlayerDisplayNameChanged(Player player, String newDisplayName) {
		if ( (mControllerEventListener != null) && (player != null) ) {
			mControllerEventListener.onPlayerDisplayNameChanged(player, newDisplayName);
		}
	}

	synchronized void onZonePlaybackError(Zone zone, int errorCode, Error error, String errorMessage) {
		if ( (mControllerEventListener != null) && (zone != null) ) {
			mControllerEventListener.onZonePlaybackError(zone, errorCode, error, errorMessage);
		}
	}

	synchronized void onZonePlayersListChanged(Zone zone) {
		if ( (mControllerEventListener != null) && (zone != null) ) {
			mControllerEventListener.onZonePlayersListChanged(zone);
		}
	}

	synchronized void onZoneIDChanged(Zone zone, String oldZoneID) {
		if ( (mControllerEventListener != null) && (zone != null) ) {
			mControllerEventListener.onZoneIDChanged(zone, oldZoneID);
		}
	}

	synchronized void onPlayerInterruptibleChanged(Player player, boolean newInterruptible) {
		if ( (mControllerEventListener != null) && (player != null) ) {
			mControllerEventListener.onPlayerInterruptibleChanged(player, newInterruptible);
		}
	}

	synchronized void onPlayerPartyModeEnabledChanged(Player player, boolean newPartyModeEnabled) {
		if ( (mControllerEventListener != null) && (player != null) ) {
			mControllerEventListener.onPlayerPartyModeEnabledChanged(player, newPartyModeEnabled);
		}
	}

	synchronized void onPlayerVolumeEnabledChanged(Player player, boolean newVolumeEnabled) {
		if ( (mControllerEventListener != null) && (player != null) ) {
			mControllerEventListener.onPlayerVolumeEnabledChanged(player, newVolumeEnabled);
		}
	}

	/**
	 * Runs the callback stored under the key and then removes the entry. For an onboarding request
	 * it also reports CONFIGURED. On Error.NONE it follows up with a Wi-Fi connection; on any
	 * other error it clears the onboarding device ID and reports SENDING_ERROR. An unknown key is
	 * only logged.
	 */
	synchronized void onRequestFinished(Object userData, Error error) {
		if ( mCallbackMap.containsKey(userData) ) {
			IControllerCallback onRequestFinishedCallback = mCallbackMap.get(userData);
			if ( onRequestFinishedCallback != null ) {
				onRequestFinishedCallback.call(error);
				if ( (userData != null) && (userData instanceof OnboardingUserData) ) {
					OnboardingUserData onboardingUserData = (OnboardingUserData)userData;
					mOnboardingManager.onboardingStateChanged(onboardingUserData.getDeviceID(), OnboardingState.CONFIGURED);
					if ( error == Error.NONE ) {
						ScanInfo scanInfo = onboardingUserData.getScanInfo();
						if ( scanInfo != null ) {
							// A new WifiOnboardee is built from the stored scan info in
							// CONNECT_ONBOARD_AP mode. The device's onboardee is detached before
							// connect is called with the stored password.
							WifiOnboardee onboardee = new WifiOnboardee(scanInfo.SSID, scanInfo.authType, scanInfo.isHiddenNetwork, OnboardingManager.ConnectMode.CONNECT_ONBOARD_AP);
							onboardingUserData.onboardingSuccess();
							onboardee.connect(onboardingUserData.getPassword());
						}
					}
					else {
						setOnboardingDeviceID(null);
						mOnboardingManager.onboardingStateChanged(onboardingUserData.getDeviceID(), OnboardingState.SENDING_ERROR);
					}
				}
			}
			else {
				Log.e(TAG, "[onRequestFinished] callback is null");
			}
			// The entry is removed even when the stored callback was null, so each key is used at
			// most once.
			mCallbackMap.remove(userData);
		}
		else {
			Log.e(TAG, "[onRequestFinished] key does not exists!");
		}
	}

	synchronized void onDeviceAdded(Device device) {
		Log.i(TAG, "[onDeviceAdded] name=" + device.getDisplayName());
		if ( (mControllerEventListener != null) && (device != null) ) {
			mControllerEventListener.onDeviceAdded(device);
		}
	}

	/**
	 * A device that still has an onboardee stays in the list: only its ID and the connected
	 * onboardee are cleared, and no removal event is sent. Any other device is removed from the
	 * list and then reported.
	 */
	synchronized void onDeviceRemoved(Device device) {
		Log.i(TAG, "[onDeviceRemoved] name=" + device.getDisplayName());
		synchronized(mDevicesList) {
			if (device != null) {
				if (device.getOnboardee() != null) {
					device.setID(null);
					mOnboardingManager.setConnectedOnboardee(null);
					Log.e(TAG, "[onDeviceRemoved] onboardee not null");
					return;
				}
				else {
					Log.e(TAG, "[onDeviceRemoved] null onboardee");
					mDevicesList.remove(device);
				}
			}
		}
		if ( (mControllerEventListener != null) && (device != null) ) {
			mControllerEventListener.onDeviceRemoved(device);
		}
	}

	synchronized void onOnboardeeDeviceRemoved(Device device) {
		if ( (device != null) && (mControllerEventListener != null) ) {
			mControllerEventListener.onDeviceRemoved(device);
		}
	}

	synchronized void onDeviceDisplayNameChanged(Device device, String newDisplayName) {
		if ( (mControllerEventListener != null) && (device != null) ) {
			mControllerEventListener.onDeviceDisplayNameChanged(device, newDisplayName);
		}
	}

	synchronized void onDeviceBatteryStatusChanged(Device device, boolean charging, int level, int status, int health) {
		if ( (mControllerEventListener != null) && (device != null) ) {
			mControllerEventListener.onDeviceBatteryStatusChanged(device, charging, level, status, health);
		}
	}

	synchronized void onDeviceUpdateStarted(Device device) {
		if ( (mControllerEventListener != null) && (device != null) ) {
			mControllerEventListener.onDeviceUpdateStarted(device);
		}
	}

	synchronized void onDeviceAutoUpdateChanged(Device device, boolean newAutoUpdate) {
		if ( (mControllerEventListener != null) && (device != null) ) {
			mControllerEventListener.onDeviceAutoUpdateChanged(device, newAutoUpdate);
		}
	}

	synchronized void onDeviceUpdateAvailable(Device device) {
		if ( (mControllerEventListener != null) && (device != null) ) {
			mControllerEventListener.onDeviceUpdateAvailable(device);
		}
	}

	synchronized void onDeviceUpdateStatusChanged(Device device, UpdateStatus updateStatus) {
		if ( (mControllerEventListener != null) && (device != null) ) {
			mControllerEventListener.onDeviceUpdateStatusChanged(device, updateStatus);
		}
	}

	synchronized void onDeviceUpdateProgressChanged(Device device, double progressPercent) {
		if ( (mControllerEventListener != null) && (device != null) ) {
			mControllerEventListener.onDeviceUpdateProgressChanged(device, progressPercent);
		}
	}

	synchronized void onDeviceUpdatePhysicalRebootRequired(Device device) {
		if ( (mControllerEventListener != null) && (device != null) ) {
			mControllerEventListener.onDeviceUpdatePhysicalRebootRequired(device);
		}
	}

	synchronized void onZoneControlsEnabledChanged(Zone zone) {
		if ( (mControllerEventListener != null) && (zone != null) ) {
			mControllerEventListener.onZoneControlsEnabledChanged(zone);
		}
	}

	/**
	 * Without a listener an empty UserPassword is returned, so the result is null only if the
	 * listener itself returns null.
	 */
	UserPassword onDevicePasswordRequested(Device device) {
		synchronized(mPasswordObject) {
			UserPassword userPassword = null;
			if ( mControllerEventListener != null ) {
				userPassword = mControllerEventListener.onDevicePasswordRequested(device);
			}
			else {
				userPassword = new UserPassword();
			}
			return userPassword;
		}
	}

	/**
	 * The returned object is only a lookup key. A null callback gives null and stores nothing.
	 */
	Object newUserData(IControllerCallback onRequestFinished) {
		Object userData = null;

		if ( onRequestFinished != null ) {
			userData = new Object();
			mCallbackMap.put(userData, onRequestFinished);
		}

		return userData;
	}

	/**
	 * Works like newUserData, but the key also carries the device, scan info and password that
	 * onRequestFinished needs after a finished onboarding request.
	 */
	Object newOnboardingUserData(Device device, ScanInfo scanInfo, String password, IControllerCallback onRequestFinished) {
		Object onboardingUserData = null;

		if ( onRequestFinished != null ) {
			onboardingUserData = new OnboardingUserData(device, scanInfo, password);
			mCallbackMap.put(onboardingUserData, onRequestFinished);
		}

		return onboardingUserData;
	}

	/**
	 * Posts to the main thread instead of calling directly, so the callback runs later on the UI
	 * thread. Does nothing if the callback, the error or the handler is null.
	 */
	void errorCallback(final IControllerCallback onRequestFinishedCallback, final Error error) {
		if ( (onRequestFinishedCallback != null) && (error != null) && (mHandler != null) ) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onRequestFinishedCallback.call(error);
				}
			});
		}
	}

	/**
	 * Builds a suffix from the last three colon-separated fields of SSID plus "_AJ": for
	 * "a:b:c:d:e:f" the loop takes d, e and f, giving "def_AJ". The argument needs at least three
	 * fields. The suffix is compared with onboardee SSIDs to tie a native device ID to a device
	 * found by Wi-Fi scan.
	 */
	DeviceData getDeviceData(String SSID, String ID) {
		String[] arr = SSID.split(":");
		String strSuffix = new String();
		for (int i = 3; i > 0; i--) {
			strSuffix += arr[arr.length - i];
		}
		strSuffix += "_AJ";

		String onboardingID = mOnboardingManager.getOnboardingDeviceID();
		synchronized(mDevicesList) {
			// A matching listed device takes the ID. If that ID is the device being onboarded,
			// onboarding is finished; otherwise its onboardee is marked connected. In both cases
			// isNew is false.
			for (Device device: mDevicesList) {
				IOnboardee onboardee = device.getOnboardee();
				if ( onboardee != null ) {
					ScanInfo scanInfo = onboardee.getScanInfo();
					if ((scanInfo != null) && scanInfo.SSID.endsWith(strSuffix)) {
						if ( ID.equals(onboardingID) ) {
							device.setID(ID);
							mOnboardingManager.finishOnboarding(false);
							return new DeviceData(device, false);
						}
						else {
							mOnboardingManager.setConnectedOnboardee(onboardee);
							device.setID(ID);
							return new DeviceData(device, false);
						}
					}
				}
			}

			// With no match, a new device is made for the ID. If the current SSID ends with the
			// suffix, a WifiOnboardee for it is attached and marked connected; otherwise, if the
			// ID is the onboarding one, onboarding is finished. The device is added and isNew is
			// true.
			Device device = new Device(ID);
			String currentSSID = mOnboardingManager.getCurrentSSID();
			if ( (currentSSID != null) && currentSSID.endsWith(strSuffix) ) {
				WifiOnboardee onboardee = new WifiOnboardee(currentSSID, ScanInfo.AuthType.ANY, false);
				device.setOnboardee(onboardee);
				mOnboardingManager.setConnectedOnboardee(onboardee);
			}
			else if ( ID.equals(onboardingID) ) {
				mOnboardingManager.finishOnboarding(false);
			}
			mDevicesList.add(device);
			return new DeviceData(device, true);
		}
	}

	/**
	 * Copies in iteration order; players must not be null.
	 */
	private Player[] convertToPlayerArray(List<Player> players) {
		Player[] playerArray = new Player[players.size()];

		int i = 0;
		for (Player p : players) {
			playerArray[i] = p;
			i++;
		}

		return playerArray;
	}

	/**
	 * Joins the package name and ANDROID_ID with a dash, as in "pkg-abc123". If the ID is null or
	 * empty, a new random UUID is drawn each time this runs.
	 */
	private String getUniqueAppName(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String uuid = "";
		if ((androidId == null) || (androidId.length() == 0)) {
			uuid = UUID.randomUUID().toString();
		}
		else {
			uuid = androidId;
		}
		mUniqueName = context.getPackageName() + "-" + uuid;
		return mUniqueName;
	}

	/**
	 * Also serves as an mCallbackMap key; it does not override equals, so lookups match by
	 * identity.
	 */
	private class OnboardingUserData {
		private final Device mDevice;
		private final ScanInfo mScanInfo;
		private final String mPassword;

		OnboardingUserData(Device device, ScanInfo scanInfo, String password) {
			mDevice = device;
			mScanInfo = scanInfo;
			mPassword = password;
		}

		ScanInfo getScanInfo() {
			return mScanInfo;
		}

		String getPassword() {
			return mPassword;
		}

		/**
		 * Reads the device's ID at call time, so an ID that getDeviceData sets later is seen.
		 * Returns null when there is no device.
		 */
		String getDeviceID() {
			return ((mDevice != null) ? (mDevice.getID()) : null);
		}

		void onboardingSuccess() {
			if ( mDevice != null ) {
				mDevice.setOnboardee(null);
			}
		}
	}

	/**
	 * Result of getDeviceData: the device, and whether that call created it rather than finding it
	 * in the list.
	 */
	private class DeviceData {
		private final Device device;
		private final boolean isNew;

		DeviceData(Device device, boolean isNew) {
			this.device = device;
			this.isNew = isNew;
		}
	}

	/* Native methods */
	private native void create(String applicationUniqueName);

	public native void setKeyStorePath(String keyStorePath);

	public native String getKeyStorePath();

	native void startManager();

	native void stopManager();

	native boolean isStartedNative();

	public native void refreshPlayerList();

	private native Zone[] getAvailableZonesArray();

	private native Player[] getPartyModeEnabledPlayersArray();

	private native Player[] getAllPlayersArray();

	/**
	 * The userData argument of the async natives is the key from newUserData, possibly null;
	 * onRequestFinished finds the callback by that key.
	 */
	private native void createZoneWithLeadAsync(Player lead, Player[] players, Object userData);

	private native Error createZoneWithLead(Player lead, Player[] players);

	private native void createZoneAsync(Player[] players, Object userData);

	private native Error createZone(Player[] players);

	private native void editZoneAsync(Zone zone, Player[] newPlayerList, Object userData);

	private native Error editZone(Zone zone, Player[] newPlayerList);

	private native void deleteZoneAsync(Zone zone, Object userData);

	public native Error deleteZone(Zone zone);

	native boolean enableConnection(IOnboardee onboardee);
}
