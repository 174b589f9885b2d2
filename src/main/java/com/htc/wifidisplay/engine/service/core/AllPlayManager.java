/*
 * Wraps the AllPlay controller SDK's PlayerManager in a process-wide singleton that the service
 * uses to find zones, players and devices by string id and to send playback, playlist, volume,
 * zone-editing and onboarding commands. Most public methods resolve an id through queryZoneById,
 * queryPlayerById or queryDeviceById, copy request details onto one of the shared listener
 * objects, and then call an SDK async method with that listener, so results come back on the
 * listener rather than as return values. Starting and stopping the SDK and delayed playback run on
 * a HandlerThread that createWorkerThreadForAllPlaySDK creates on first need. Onboarding attempts
 * are kept as DeviceConnection entries in onboardQueue, and each onboard call schedules a sweep 30
 * or 50 seconds later that reports and removes entries judged timed out. Results of connect, Wi-Fi
 * scan and onboarding requests are sent to clients as EventCallback builders through the
 * AllPlayService.
 */
package com.htc.wifidisplay.engine.service.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.R;
import com.htc.wifidisplay.engine.service.async.OnboardTask;
import com.htc.wifidisplay.engine.service.binder.IHttpLPCMServiceBinder;
import com.htc.wifidisplay.engine.service.callback.EventCallback;
import com.htc.wifidisplay.engine.service.core.listener.AllPlayControllerEventListener;
import com.htc.wifidisplay.engine.service.core.listener.AllPlayControllerOnboardEventListener;
import com.htc.wifidisplay.engine.service.core.listener.AllPlayDisplayNameChangedEventListener;
import com.htc.wifidisplay.engine.service.core.listener.AllPlayFactoryResetEventListener;
import com.htc.wifidisplay.engine.service.core.listener.AllPlayNextEventListener;
import com.htc.wifidisplay.engine.service.core.listener.AllPlayPauseEventListener;
import com.htc.wifidisplay.engine.service.core.listener.AllPlayPlayEventListener;
import com.htc.wifidisplay.engine.service.core.listener.AllPlayPrevEventListener;
import com.htc.wifidisplay.engine.service.core.listener.AllPlaySeekEventListener;
import com.htc.wifidisplay.engine.service.core.listener.AllPlayStopEventListener;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.engine.service.utils.DeviceConnection;
import com.htc.wifidisplay.engine.service.utils.TokenGenerator;
import com.qualcomm.qce.allplay.controllersdk.ConnectionState;
import com.qualcomm.qce.allplay.controllersdk.Device;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerEventListener;
import com.qualcomm.qce.allplay.controllersdk.IOnboardingCallback;
import com.qualcomm.qce.allplay.controllersdk.IStatusCallback;
import com.qualcomm.qce.allplay.controllersdk.LoopMode;
import com.qualcomm.qce.allplay.controllersdk.MediaItem;
import com.qualcomm.qce.allplay.controllersdk.NetworkInterface;
import com.qualcomm.qce.allplay.controllersdk.OnboardingError;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.PlayerManager;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.Playlist;
import com.qualcomm.qce.allplay.controllersdk.ScanInfo;
import com.qualcomm.qce.allplay.controllersdk.ShuffleMode;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AllPlayManager {

    /**
     * Returned by the volume getters when the id does not resolve, or when the zone is found but
     * its lead device has no valid connection.
     */
    public static final int INVALID_VOLUME = -1;
    static String LOG_TAG = AllPlayManager.class.getSimpleName();
    /**
     * Static and overwritten on every getInstance call; nearly every lookup passes it to
     * getPlayerManager, which returns null while it is null, so lookups then find nothing.
     */
    public static Context mAppContext = null;
    /**
     * Singleton holder; release sets it to null so the next getInstance builds a fresh manager,
     * while the other static fields keep their values.
     */
    private static AllPlayManager mInstance = null;
    private static Application mApplication = null;
    /**
     * Cached SDK manager shared by all instances; init fills it from the Application and
     * getPlayerManager fills it lazily if it is still null. Being static, it outlives release.
     */
    static PlayerManager mPlayerManager = null;
    /**
     * Binder to the HTTP LPCM service, null until setHttpLPCMBinder is called; every
     * createAllPlayInfo call passes it, and the URL converters and editZone call it directly.
     */
    private static IHttpLPCMServiceBinder stub = null;
    private static AllPlayService allPlayService = null;
    private static ContentResolver contentResolver = null;
    /**
     * Written only by the Wi-Fi receiver: true after a WIFI_STATE_DISABLED broadcast, false after
     * WIFI_STATE_ENABLED; other states leave the last value in place.
     */
    public static boolean oldState;
    /**
     * The device last passed to device.connect() by connectToUnconfiguredDevice;
     * OnboardingCallback reports with it and forgets its soft AP, and it is cleared by a NONE
     * connect report or by disconnectFromUnconfiguredDevice.
     */
    private Device mCachedOnboardeeDevice = null;
    /**
     * Zone set by the leaderless path of editZone; updatePlaylistAfterEditZone pauses this zone
     * and does nothing while it is null.
     */
    Zone editZone;
    /**
     * Shared callback for most zone and playlist requests. Its public fields survive from one
     * request to the next, so each caller sets every field its result needs before the async call;
     * deleteZone, for example, nulls leadPlayer, oldZone, players and playlist left over from an
     * edit.
     */
    private AllPlayControllerEventListener mAllPlayListener = new AllPlayControllerEventListener();
    /**
     * Receives every play request; play, playAt, playLPCM, playP2PLPCM and playNow each overwrite
     * its zone and flags before calling playAsync.
     */
    private AllPlayPlayEventListener mPlayEventListener = new AllPlayPlayEventListener();
    private AllPlayPauseEventListener mPauseEventListener = new AllPlayPauseEventListener();
    private AllPlayNextEventListener mNextEventListener = new AllPlayNextEventListener();
    private AllPlayPrevEventListener mPrevEventListener = new AllPlayPrevEventListener();
    private AllPlayStopEventListener mStopEventListener = new AllPlayStopEventListener();
    private AllPlaySeekEventListener mSeekEventListener = new AllPlaySeekEventListener();
    /**
     * Returned by getOnboardEventListener; init points its manager field back at this instance.
     */
    private AllPlayControllerOnboardEventListener mOnboardEventListener = new AllPlayControllerOnboardEventListener();
    private AllPlayDisplayNameChangedEventListener mDisplayNameChangedEventListener = new AllPlayDisplayNameChangedEventListener();
    private AllPlayFactoryResetEventListener mResetEventListener = new AllPlayFactoryResetEventListener();
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * first constructs the manager; that thread must have a Looper or construction throws.
     */
    private ClearConnectionDataHandler clearConnectionDataHandler = new ClearConnectionDataHandler();

    /**
     * Set by removeUnconfiguredDeviceConnection and read through
     * isNeededToStopAllPlaySDKImmediately; nothing in this class sets it back to false.
     */
    private boolean mIsNeededToStopAllPlaySDKImmediately = false;

    /**
     * Delay before the onboarding sweep when onboard was called in time; the 50 second value below
     * is used when it was not.
     */
    private long DELAYED_CLEAR_TIMEOUT_30_DATA = 30 * 1000;
    private long DELAYED_CLEAR_TIMEOUT_50_DATA = 50 * 1000;
    /**
     * The what code of the sweep message; toClearTimeoutDeviceConnection removes any pending
     * message with this code before sending a new one, so at most one sweep is scheduled.
     */
    private int MSG_CLEAR_DATA = 10000;

    /**
     * Bound to the worker HandlerThread; SDK start and stop and the delayed play runnables are
     * posted here, so they run one at a time in posting order.
     */
    private Handler allPlayHandler;
    private HandlerThread thread;

    private BroadcastReceiver mWifiStateRcvr = null;

    /**
     * Posted by startAllPlaySDKInWorkerThread so PlayerManager.start runs on the worker thread
     * rather than on the caller's thread.
     */
    Runnable startAllPlaySDKRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(LOG_TAG, "[startAllPlaySDKRunnable] current thread = " + Thread.currentThread().getId());
            startAllPlaySDK();
        }
    };

    /**
     * Calls stop only when a manager exists and reports itself started, so posting it while the
     * SDK is not running sends no stop.
     */
    Runnable stopAllPlaySDKRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(LOG_TAG, "[stopAllPlaySDKRunnable] current thread = " + Thread.currentThread().getId());
            if (getPlayerManager(mAppContext) != null && mPlayerManager.isStarted()) {
                mPlayerManager.stop();
            }
        }
    };

    /**
     * Kind of the most recent connection attempt; cancelDeviceConnection returns at once while it
     * is null and clears it after marking a queued entry.
     */
    public CONNECTING_TYPE latest = null;

    /**
     * Pending onboarding attempts in insertion order. Loops go over a copy from iterateQueue and
     * remove from this list by object, so removal inside a loop does not disturb the iteration.
     */
    public List<DeviceConnection> onboardQueue = Collections.synchronizedList(new ArrayList<DeviceConnection>());

    /**
     * Used only by formatDate to print connection start and end times in log lines.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Selects the queue for the connection helpers; ONBOARD is its only constant, and iterateQueue
     * maps it to onboardQueue.
     */
    public enum CONNECTING_TYPE {
        ONBOARD
    }

    /**
     * Falls back to the Application's context when the given context is null, then wires listeners
     * and the SDK manager through init.
     */
    private AllPlayManager(Application application, Context context, AllPlayService service){

        if(context == null){
            Log.w(LOG_TAG," constructor null context ");
            context = application.getApplicationContext();
        }

        init(application, context, service);

        // Only logged; the instance is still built with a null manager, and later calls retry
        // through getPlayerManager.
        if(mPlayerManager == null){
            Log.w(LOG_TAG," [PlayerManager.getInstance] player manager is null");
        }

    }

    /**
     * Refreshes the static Application, context and resolver on every call, but passes the service
     * only when the instance is first created, so a later call with a different service does not
     * replace allPlayService.
     */
    public static synchronized AllPlayManager getInstance(Application application, AllPlayService service){
        Log.d(LOG_TAG, "[getInstance]");

        Context context = application.getApplicationContext();
        mApplication = application;
        mAppContext = context;
        contentResolver = mAppContext.getContentResolver();

        if(mInstance == null){
            mInstance = new AllPlayManager(application, context, service);
        }

        return mInstance;
    }

    /**
     * Links the listeners back to this manager and gives the controller listener the service and
     * the current static binder; a binder set later reaches it through setHttpLPCMBinder.
     */
    private void init(Application application, Context context, AllPlayService service){
        Log.d(LOG_TAG, "[init]");
        mApplication = application;
        mAppContext = context;
        contentResolver = mAppContext.getContentResolver();
        allPlayService = service;

        mAllPlayListener.serviceCallBack(allPlayService);
        mAllPlayListener.setHttpLPCMBinder(stub);
        mAllPlayListener.manager = this;

        mOnboardEventListener.manager = this;
        mPlayEventListener.manager = this;

        // Fetches the SDK manager from the Application here, while getPlayerManager uses whatever
        // context it is given when the cache is empty.
        mPlayerManager = PlayerManager.getInstance(application);
        mOnboardEventListener.manager = this;
    }

    /**
     * Each call starts a new HandlerThread named AllPlayUtils.ALL_PLAY_SERVICE and replaces
     * allPlayHandler, so callers invoke it only while the handler is still null.
     */
    public void createWorkerThreadForAllPlaySDK() {
        Log.d(LOG_TAG, "[createWorkerThreadForAllPlaySDK]");
        thread = new HandlerThread(AllPlayUtils.ALL_PLAY_SERVICE);
        thread.start();
        allPlayHandler = new AllPlayHandler(thread.getLooper());
    }

    /**
     * Creates the worker on first use and posts the start runnable, which then calls
     * startAllPlaySDK on the worker thread.
     */
    public void startAllPlaySDKInWorkerThread() {
        if (allPlayHandler == null){
            createWorkerThreadForAllPlaySDK();
        }
        Log.d(LOG_TAG, "[startAllPlaySDKInWorkerThread]");
        allPlayHandler.post(startAllPlaySDKRunnable);
    }

    /**
     * Creates the worker if needed and posts the stop runnable behind anything already queued on
     * that thread.
     */
    public void stopAllPlaySDKInWorkerThread() {
        if (allPlayHandler == null){
            createWorkerThreadForAllPlaySDK();
        }
        if (allPlayHandler != null){
            Log.d(LOG_TAG, "[stopAllPlaySDK]");
            allPlayHandler.post(stopAllPlaySDKRunnable);
        } else {
            Log.w(LOG_TAG, "[stopAllPlaySDK] allPlayHandler is NULL.");
        }
    }

    /**
     * Returns the cached manager, or asks the SDK for one using this context if none is cached
     * yet. A null context gives null even when a manager is cached; callers pass mAppContext and
     * then use the mPlayerManager field directly, which is the same object whenever this returns
     * non-null.
     */
    public PlayerManager getPlayerManager(Context context){
        PlayerManager playerManager = null;

        if(context == null){
            Log.d(LOG_TAG, " [PlayerManager.getInstance] context is null");
        }else{
            if (mPlayerManager != null) {
                playerManager = mPlayerManager;
            } else {
                mPlayerManager = PlayerManager.getInstance(context);

                if(mPlayerManager == null){
                    Log.d(LOG_TAG, " [PlayerManager.getInstance] playerManager is null");
                }

                playerManager = mPlayerManager;
            }
        }

        return playerManager;
    }

    public AllPlayControllerEventListener getEventListener(){
        return mAllPlayListener;
    }

    private void registerWifiStateReceiver(Context context){

        Log.d(LOG_TAG, " [registerWifiStateReceiver]+ ");
        mWifiStateRcvr = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)){

                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    Log.d(LOG_TAG, " [mWifiStateRcvr] wifiState =" + wifiState);

                    if(wifiState == WifiManager.WIFI_STATE_ENABLED){
                        Log.d(LOG_TAG, " [mWifiStateRcvr] *Enabled*");
                        oldState = false;
                    }else if(wifiState == WifiManager.WIFI_STATE_DISABLED){
                        Log.d(LOG_TAG, " [mWifiStateRcvr] *Disabled*");
                        oldState = true;
                    }
                }
            }
        };

        IntentFilter wifiIntent = new IntentFilter();
        wifiIntent.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiIntent.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(mWifiStateRcvr, wifiIntent);

        Log.d(LOG_TAG, " [registerWifiStateReceiver]- ");
    }

    /**
     * Does nothing when no receiver was ever created or the context is null.
     */
    private void unregisterWifiStateReceiver(Context context){

        Log.d(LOG_TAG, " [unregisterWifiStateReceiver]+ ");
        if(context != null && mWifiStateRcvr!= null){

            context.unregisterReceiver(mWifiStateRcvr);
        }

        Log.d(LOG_TAG, " [unregisterWifiStateReceiver]- ");
    }


    /**
     * Finds the player whose ID equals the device's ID by a linear scan over all players. Returns
     * null for a null device, a missing manager, an empty player list or no match; a null device
     * ID becomes "" so equals never sees null and can only match a player whose ID is "".
     */
    public Player deviceToPlayer(Device device){
        Log.d(LOG_TAG, " [deviceToPlayer]+ ");
        Player player = null;

        if(device == null){
            Log.d(LOG_TAG, " [deviceToPlayer] device == null ");
        }else{
            if(getPlayerManager(mAppContext) != null){
                // Get all players.
                List<Player> players = mPlayerManager.getAllPlayers();
                if (null == players || 0 == players.size()) {
                    // Return null if no player is available.
                    return null;
                }

                String deviceId = device.getID();
                Log.d(LOG_TAG, " [deviceToPlayer] deviceId = " + deviceId);
                if(deviceId == null){
                    deviceId = "";
                }

                for (Player playerEntry : players) {
                    String playerId = playerEntry.getID();
                    Log.d(LOG_TAG, " [deviceToPlayer] playerId = " + playerId);
                    if(deviceId.equals(playerId)){
                        Log.d(LOG_TAG, " [deviceToPlayer] equals = " + deviceId);
                        return playerEntry;
                    }
                }
            }
            Log.d(LOG_TAG, " [deviceToPlayer]- ");
        }

        return player;
    }

    /**
     * Reverse of deviceToPlayer: scans all devices for an ID equal to the player's. Iteration
     * holds the list's own lock, as every loop over getAllDevices in this class does, and a null
     * player ID becomes "" in the same way.
     */
    public Device playerToDevice(Player player){
        Log.d(LOG_TAG, " [playerToDevice]+ ");
        Device device = null;

        if(player == null){
            Log.d(LOG_TAG, " [playerToDevice] player == null ");
        }else{

            if(getPlayerManager(mAppContext) != null){
                // Get all devices.
                List<Device> availableDevices = mPlayerManager.getAllDevices();
                if (null == availableDevices || 0 == availableDevices.size()) {
                    // Return null if no device is available.
                    return null;
                }

                String playerId = player.getID();
                Log.d(LOG_TAG, " [playerToDevice] playerId = " + playerId);
                if(playerId == null){
                    playerId = "";
                }

                synchronized(availableDevices) {
                    for (Device deviceEntry : availableDevices) {
                        String deviceId = deviceEntry.getID();
                        Log.d(LOG_TAG, " [playerToDevice] deviceId = " + deviceId);
                        if(playerId.equals(deviceId)){
                            Log.d(LOG_TAG, " [playerToDevice] equals = " + playerId);
                            return deviceEntry;
                        }
                    }
                }

            }

            Log.d(LOG_TAG, " [playerToDevice]- ");
        }

        return device;
    }

    /**
     * A zone counts as connected when its lead player maps to a device with a valid connection; a
     * null zone, no leader or no matching device all give false.
     */
    public boolean isConnected(Zone zone){

        boolean isConnected = false;

        if(zone != null){
            Player leadPlayer = zone.getLeadPlayer();
            if(leadPlayer != null){
                Device device = playerToDevice(leadPlayer);
                if(device != null){
                    isConnected = device.hasValidConnection();
                }
            }
        }

        return  isConnected;
    }

    /**
     * Same path as isConnected(Zone), but reports the lead device's onboarded flag.
     */
    public boolean isConfigured(Zone zone){

        boolean isConfigured = false;

        if(zone != null){

            Player leadPlayer = zone.getLeadPlayer();
            if(leadPlayer != null){
                Device device = playerToDevice(leadPlayer);
                if(device != null){
                    isConfigured = device.isOnboarded();
                }
            }
        }

        return isConfigured;
    }

    /**
     * Returns the manager's full device list, or a new empty list when the manager or the list is
     * missing, so callers never receive null.
     */
    public List<Device> getAllDevices(List<Device> configuredList, List<Device> unconfiguredList) {

        List<Device> availableDevices = null;

        if(getPlayerManager(mAppContext) != null){
            availableDevices = mPlayerManager.getAllDevices();
            if (availableDevices == null || availableDevices.size() == 0) {
                availableDevices = new ArrayList<Device>();
            }
            if(availableDevices != null){

                List<Device> configuredDevices = new ArrayList<Device>();
                List<Device> unconfiguredDevices = new ArrayList<Device>();
                synchronized(availableDevices) {
                    for (Device deviceEntry : availableDevices) {
                        // Ethernet devices count as configured.
                        if (deviceEntry.getNetworkInterface() != NetworkInterface.ETHERNET && !deviceEntry.isOnboarded()) {
                            Log.e(LOG_TAG, "[updateList] device is not configured = " + deviceEntry.getDisplayName());
                            unconfiguredDevices.add(deviceEntry);
                        } else {
                            Log.e(LOG_TAG, "[updateList] device is configured = " + deviceEntry.getDisplayName());
                            configuredDevices.add(deviceEntry);
                        }
                    }
                }
            }
        }

        if(availableDevices == null){
            availableDevices = new ArrayList<Device>();
        }

        return availableDevices;
    }

    /**
     * Takes the available zones, drops duplicates with removeDuplicated, keeps those
     * AllPlayUtils.isZoneConfigured accepts, and converts each with createAllPlayInfo. A converted
     * entry is also skipped when it is null or its zone id is already in the result. Returns a
     * fresh list, empty when the manager is missing, which getAllZoneList relies on when it
     * appends to it.
     */
    public List<IZone> getConfiguredZoneList(){

        Log.d(LOG_TAG, " [getConfiguredZoneList]+ ");

        List<Zone> zones = null;
        List<IZone> configuredZoneList = null;

        if(getPlayerManager(mAppContext) != null){
            zones = mPlayerManager.getAvailableZones();
            if(zones == null){
                zones = new ArrayList<Zone>();
            }
        }

        if(zones != null){

            // remove duplicated
            List<Zone> filteredZones = removeDuplicated(zones);

            // filter out unconfigured from zones
            configuredZoneList = new ArrayList<IZone>();

            for (Zone zone : filteredZones) {
                // Logged only; a zone without a leader still goes through the configured check
                // below.
                if(zone.getLeadPlayer() == null){
                    Log.d(LOG_TAG, "[getConfiguredZoneList] zone = " + zone.getDisplayName() + ", leadPlayer == null");
                }

                if(AllPlayUtils.isZoneConfigured(zone, this)){
                    IZone zoneInfo = AllPlayUtils.createAllPlayInfo(zone, stub, this);
                    if(!isIdEqual(configuredZoneList, zoneInfo) && zoneInfo != null){
                        configuredZoneList.add(zoneInfo);
                    }
                }
            }

            Log.d(LOG_TAG, " [getConfiguredZoneList] size =  " + configuredZoneList.size());
            Log.d(LOG_TAG, " [getConfiguredZoneList]- ");

        }else{
            Log.d(LOG_TAG, " [getConfiguredZoneList]- ");
            configuredZoneList = new ArrayList<IZone>();
        }

        return configuredZoneList;
    }

    /**
     * Builds one IZone per device that is neither Ethernet nor onboarded; devices the helper
     * cannot convert are dropped. Every failure path returns a new empty list rather than null.
     */
    public List<IZone> getUnconfiguredZoneList() {

        Log.d(LOG_TAG, " [getUnconfiguredZoneList]+ ");

        List<IZone> unconfiguredZoneList = null;

        if (getPlayerManager(mAppContext) != null) {

            // Get all devices.
            List<Device> availableDevices = mPlayerManager.getAllDevices();

            // filter out configured from devices
            if(availableDevices != null && availableDevices.size() != 0){

                unconfiguredZoneList = new ArrayList<IZone>();
                synchronized(availableDevices) {
                    for (Device deviceEntry : availableDevices) {
                        // Ethernet devices are never listed as unconfigured.
                        if (deviceEntry.getNetworkInterface() != NetworkInterface.ETHERNET && !deviceEntry.isOnboarded()) {
                            Log.d(LOG_TAG, " [getUnconfiguredZoneList] deviceName = " + deviceEntry.getDisplayName());
                            IZone ziEntry = AllPlayUtils.deviceToUnconfiguredZone(deviceEntry);

                            if (ziEntry != null) {
                                unconfiguredZoneList.add(ziEntry);
                            }
                        }
                    }
                }
            }else{
                unconfiguredZoneList = new ArrayList<IZone>();
            }
        }else{
            Log.d(LOG_TAG, " [getUnconfiguredZoneList]- ");
            unconfiguredZoneList = new ArrayList<IZone>();
        }

        return unconfiguredZoneList;
    }

    /**
     * Keeps the first occurrence of each zone. A later zone is dropped when its non-empty ID
     * matches a kept zone or when it equals a kept zone. Example: four distinct zones with IDs A,
     * "", A, "" keep A, "" and the second "", since empty IDs never match each other.
     */
    private List<Zone> removeDuplicated(List<Zone> zones){
        List<Zone> filteredZones = null;
        if(zones == null){
            filteredZones = new ArrayList<Zone>();
        }else{
            filteredZones = new ArrayList<Zone>();

            for(Zone zoneEntry : zones){

                if(!isIdEqual(filteredZones, zoneEntry) && !filteredZones.contains(zoneEntry)){

                    filteredZones.add(zoneEntry);
                }
            }
        }

        return filteredZones;
    }

    /**
     * Two IDs match only when both are non-empty and equal; the three-part test is true whenever
     * either side is empty, and those entries are skipped.
     */
    private boolean isIdEqual(List<Zone> zones, Zone zone){

        if(zones == null || zone == null)return false;

        boolean isIdEqual = false;
        String zoneId = zone.getID();

        for(Zone zoneEntry : zones){

            String entryId = zoneEntry.getID();

            if((AllPlayUtils.isStringEmpty(entryId) && !AllPlayUtils.isStringEmpty(zoneId))
                    ||
                ((!AllPlayUtils.isStringEmpty(entryId) && AllPlayUtils.isStringEmpty(zoneId)))
                    ||
                (AllPlayUtils.isStringEmpty(entryId) && AllPlayUtils.isStringEmpty(zoneId))){
                continue;
            }else{
                if(entryId.equals(zoneId)){
                    isIdEqual = true;
                    Log.d(LOG_TAG, " [isIdEqual] matched");
                    break;
                }
            }
        }

        return isIdEqual;
    }

    /**
     * Same rule as the Zone version, applied to the zone ids of converted IZone entries.
     */
    private boolean isIdEqual(List<IZone> zones, IZone zone){

        if(zones == null || zone == null)return false;

        boolean isIdEqual = false;
        String zoneId = zone.getZoneId();

        for(IZone zoneEntry : zones){

            String entryId = zoneEntry.getZoneId();

            if((AllPlayUtils.isStringEmpty(entryId) && !AllPlayUtils.isStringEmpty(zoneId))
                    ||
                    ((!AllPlayUtils.isStringEmpty(entryId) && AllPlayUtils.isStringEmpty(zoneId)))
                    ||
                    (AllPlayUtils.isStringEmpty(entryId) && AllPlayUtils.isStringEmpty(zoneId))){
                continue;
            }else{
                if(entryId.equals(zoneId)){
                    isIdEqual = true;
                    Log.d(LOG_TAG, " [isIdEqual] matched");
                    break;
                }
            }
        }

        return isIdEqual;
    }


    private boolean isIdEqual(List<Player> players, Player player){

        if(players == null)return false;

        boolean isIdEqual = false;
        String playerId = player.getID();

        for(Player playerEntry : players){

            String entryId = playerEntry.getID();

            if((AllPlayUtils.isStringEmpty(entryId) && !AllPlayUtils.isStringEmpty(playerId))
                    ||
                    ((!AllPlayUtils.isStringEmpty(entryId) && AllPlayUtils.isStringEmpty(playerId)))
                    ||
                    (AllPlayUtils.isStringEmpty(entryId) && AllPlayUtils.isStringEmpty(playerId))){
                continue;
            }else{
                if(entryId.equals(playerId)){
                    isIdEqual = true;
                    Log.d(LOG_TAG, " [isIdEqual] matched");
                    break;
                }
            }
        }

        return isIdEqual;
    }

    private List<Player> removeDuplicatedPlayer(List<Player> players){
        List<Player> filteredPlayers = null;
        if(players == null){
            filteredPlayers = new ArrayList<Player>();
        }else{
            filteredPlayers = new ArrayList<Player>();

            for(Player playerEntry : players){

                if(!isIdEqual(filteredPlayers, playerEntry) && !filteredPlayers.contains(playerEntry)){

                    filteredPlayers.add(playerEntry);
                }
            }
        }

        return filteredPlayers;
    }



    /**
     * INVALID_VOLUME unless the zone is found and its lead device is connected; otherwise the
     * zone's own volume.
     */
    public int getZoneVolume(String zoneId) {
        int volume = INVALID_VOLUME;
        if(zoneId != null){

            Zone zone = queryZoneById(zoneId);
            if(zone != null && isConnected(zone)){
                volume = zone.getVolume();
            }
        }

        return volume;
    }

    /**
     * Unknown or disconnected zones are ignored without any report.
     */
    public void setZoneVolume(String zoneId, int volume){

        if(zoneId != null){

            Zone zone = queryZoneById(zoneId);
            if(zone != null && isConnected(zone)){
                // Set volume.
                mAllPlayListener.type = EventCallback.BROADCAST_TYPE.ZONE_VOLUME_CHANGE;
                mAllPlayListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
                zone.setVolume((volume));
            }
        }
    }

    /**
     * Same rules as getZoneVolume, reading the zone's maximum volume instead.
     */
    public int getZoneMaxVolume(String zoneId) {
        int maxVolume = INVALID_VOLUME;

        if(zoneId != null){

            Zone zone = queryZoneById(zoneId);
            if(zone != null && isConnected(zone)){
                maxVolume = zone.getMaxVolume();
            }
        }

        return maxVolume;
    }

    /**
     * Scans the available zones in list order and returns the first that matches; ids that
     * isZoneIdEmpty rejects give null without a scan. A configured zone matches only by its own
     * zone ID. An unconfigured zone can also match through its lead player: by leader ID or leader
     * MAC address when connected, or by AllPlayUtils.getPlayerId or MAC address when not
     * connected.
     */
    public Zone queryZoneById(String zoneId){

        Zone zone = null;

        // Validate parameter.
        if (AllPlayUtils.isZoneIdEmpty(zoneId)) {
            Log.d(LOG_TAG, " [queryZoneById] zoneId is empty");
        } else {
            if(getPlayerManager(mAppContext) != null){
                // Get all zones.
                List<Zone> zones = mPlayerManager.getAvailableZones();
                if (null == zones || 0 == zones.size()) {
                    Log.d(LOG_TAG, " [queryZoneById] zones is empty");
                    zones = new ArrayList<Zone>();
                }

                for (Zone zoneEntry : zones) {
                    if (zoneId.equals(zoneEntry.getID())) {
                        zone = zoneEntry;
                        break;
                    }

                    // Only unconfigured zones reach the player-based match, so a client can
                    // address a device that is not yet onboarded by its player id or MAC address.
                    if(!AllPlayUtils.isZoneConfigured(zoneEntry, this) && isConnected(zoneEntry)){
                        Player leader = zoneEntry.getLeadPlayer();
                        if((leader != null && zoneId.equals(leader.getID())) ||
                                AllPlayUtils.doesPlayerContainsThisMacAddress(zoneId, playerToDevice(zoneEntry.getLeadPlayer()))){
                            zone = zoneEntry;
                            break;
                        }
                    }

                    // Disconnected unconfigured zones use AllPlayUtils.getPlayerId on the leader
                    // and its device instead of the leader's ID.
                    if(!AllPlayUtils.isZoneConfigured(zoneEntry, this) && !isConnected(zoneEntry)){
                        String connectedPlayerId = AllPlayUtils.getPlayerId(zoneEntry.getLeadPlayer(),
                                playerToDevice(zoneEntry.getLeadPlayer()));

                        if((zoneId != null && zoneId.equals(connectedPlayerId)) ||
                                AllPlayUtils.doesPlayerContainsThisMacAddress(zoneId,playerToDevice(zoneEntry.getLeadPlayer()))) {
                            zone = zoneEntry;
                            break;
                        }
                    }
                }
            }

            if(zone == null){
                Log.d(LOG_TAG, " [queryZoneById]- zone not found in SDK");
            }
        }

       return zone;
    }

    /**
     * Unregisters the Wi-Fi receiver, quits the worker looper and drops the singleton. quitSafely
     * still runs messages already due but discards delayed ones, so a DelayLPCMRunnable posted
     * less than 1500 ms earlier never runs. The static manager and binder are kept for the next
     * instance.
     */
    public void release(){

        Log.d(LOG_TAG, "[release]");
        unregisterWifiStateReceiver(mAppContext);

        if (allPlayHandler != null && allPlayHandler.getLooper() != null) {
            allPlayHandler.getLooper().quitSafely();
        }

        mInstance = null;
    }


    /**
     * Rebuilds a connected zone from a list of player ids, skipping ids that do not resolve;
     * nothing is sent when the zone is missing or disconnected or the list is empty or resolves to
     * nobody. If the original leader is among the resolved players, the edit is sent directly with
     * the leader and playlist on the listener. Otherwise the playback state is saved on the
     * listener, the zone is stored in editZone and stopped, and then the edit is sent.
     */
    public void editZone(String zoneId, List<String> playerIds){

        Zone editZone = queryZoneById(zoneId);
        if (editZone == null || !isConnected(editZone)) {
            Log.d(LOG_TAG, " [editZone] editZone = null");
        } else if (null == playerIds || playerIds.isEmpty()) {
            Log.d(LOG_TAG, " [editZone] playerIds = null");
        } else {

            List<Player> players = new ArrayList<>();
            boolean pick = false;
            Player leader = editZone.getLeadPlayer(); // original leader, may be null
            // With no leader, lUdn is "" and pick stays false unless a resolved player has an
            // empty ID.
            String lUdn = (leader != null)?leader.getID():"";
            for(String eUdn : playerIds) {
                Player e = queryPlayerById(eUdn);
                if (e != null) {
                    if(lUdn.equals(e.getID())) {
                        pick = true;
                    }
                    players.add(e);
                }
            }

            if (getPlayerManager(mAppContext) != null && !players.isEmpty()) {
                // isAlreadyStreaming is reset here on every edit, before either path runs.
                mAllPlayListener.type = EventCallback.BROADCAST_TYPE.EDIT_ZONE;
                mAllPlayListener.zone = AllPlayUtils.createAllPlayInfo(editZone, stub, this);
                mAllPlayListener.isAlreadyStreaming = false;
                if (pick) {
                    Log.d(LOG_TAG, " [editZone] editZone *With* leader");
                    mAllPlayListener.leadPlayer = leader;
                    mAllPlayListener.playlist = editZone.getPlaylist();
                    // Clears players left over from an earlier leaderless edit, since this path
                    // keeps the existing leader.
                    mAllPlayListener.players = null;
                    if (mAllPlayListener.playlist == null) {
                        mAllPlayListener.playlist = new Playlist();
                    }
                    mPlayerManager.editZoneAsync(editZone, players, mAllPlayListener);
                } else {
                    Log.d(LOG_TAG, " [editZone] editZone *Without* leader");
                    // Saves playlist, index, position, loop and shuffle, the same values
                    // updatePlaylistAfterEditZone accepts when playback resumes on the edited
                    // zone.
                    mAllPlayListener.playlist = editZone.getPlaylist();
                    if (mAllPlayListener.playlist == null) {
                        mAllPlayListener.playlist = new Playlist();
                    }
                    mAllPlayListener.startIndex = editZone.getIndexPlaying();
                    mAllPlayListener.playerPosition = editZone.getPlayerPosition();
                    mAllPlayListener.loopMode = editZone.getLoopMode();
                    mAllPlayListener.shuffleMode = editZone.getShuffleMode();
                    mAllPlayListener.oldZone = editZone;
                    mAllPlayListener.players = players;
                    try {
                        // Asks the LPCM service whether it is itself streaming to this zone; on a
                        // RemoteException, and on a false answer, isSelfLPCM keeps its previous
                        // value.
                        if (stub.isSelfLPCMStreaming(zoneId)) {
                            Log.d(LOG_TAG, " [editZone] - isSelfLPCMStreaming");
                            mAllPlayListener.isSelfLPCM = true;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    this.editZone = editZone;
                    mAllPlayListener.leadPlayer = null;

                    // Stop is requested before the edit so the old zone is asked to stop first;
                    // both calls are async and report to the same listener.
                    editZone.stopAsync(mAllPlayListener);

                    if (players.size() > 1) {
                        if (containThesePlayers(editZone, players)) {
                            Log.d(LOG_TAG, " [editZone] - editZone size *>* 1 and *Self* contained");
                            mPlayerManager.editZoneAsync(editZone, players, mAllPlayListener);
                        } else {
                            Log.d(LOG_TAG, " [editZone] - editZone size *>* 1 and *NOT* self contained");

                            mPlayerManager.editZoneAsync(editZone, players, mAllPlayListener);
                        }
                    } else {
                        if (!containThisPlayer(editZone, players.get(0))) {
                            Log.d(LOG_TAG, " [editZone] - editZone size *=* 1 and *NOT* self contained");

                            mPlayerManager.editZoneAsync(editZone, players, mAllPlayListener);
                        } else {
                            Log.d(LOG_TAG, " [editZone] - editZone size *=* 1 and *Self* contained");

                            mPlayerManager.editZoneAsync(editZone, players, mAllPlayListener);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the zone's playlist with a single-item list holding its first item with an empty
     * stream URL, and sets index 0. The item object from the old playlist is changed in place;
     * with no playlist or no first item, nothing is sent.
     */
    public void resetLPCMChannel(Zone editZone) {
        if (editZone != null) {
            Playlist pl = editZone.getPlaylist();
            MediaItem it = null;
            if (pl != null) {
                it = pl.getItemAt(0);
            }
            if (it != null) {
                pl = new Playlist();
                it.setStreamUrl("");
                pl.addItem(it);
                editZone.updatePlaylistAsync(pl, 0, mAllPlayListener);
            }
        }
    }

    private Playlist clonePlaylist(Playlist p) {
        if (p == null) {
            return new Playlist();
        } else {
            List<MediaItem> s = p.getItems();
            if (s == null) {
                return  new Playlist();
            } else {
                Playlist pl = new Playlist();
                for (MediaItem it : s) {
                    pl.addItem(it);
                }
                return pl;
            }
        }
    }

    /**
     * True when any one of the given players with a non-empty ID is in the zone, not all of them.
     * Example: zone {A, B} and players {C, A} gives true. Null or empty inputs and a zone without
     * players give false.
     */
    private boolean containThesePlayers(Zone ez, List<Player> players) {
        if (players == null || ez == null) {
            return false;
        } else if (players.isEmpty()) {
            return false;
        }

        List<Player> ps = ez.getPlayers();
        if (ps == null || ps.isEmpty()) {
            return false;
        }

        for (Player p : players) {
            String id = p.getID();
            if (!AllPlayUtils.isStringEmpty(id)) {
                for (Player e : ps) {
                    if (id.equals(e.getID())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True only when the player's non-empty ID equals the non-empty ID of some zone member; zone
     * members with empty IDs are skipped.
     */
    private boolean containThisPlayer(Zone ez, Player player) {
        if (player == null || ez == null) {
            return false;
        }

        String id = player.getID();
        if (AllPlayUtils.isStringEmpty(id)) {
            return false;
        }

        List<Player> ps = ez.getPlayers();
        if (ps == null || ps.isEmpty()) {
            return false;
        }
        String eid;
        for (Player e : ps) {
            eid = e.getID();
            if (AllPlayUtils.isStringEmpty(eid)) {
                continue;
            }
            if (id.equals(eid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The leader must resolve, but other ids that do not resolve are dropped silently, so the zone
     * can be created from the leader with an empty list. A null playerIds list stops the request
     * before any lookup.
     */
    public void createZone(String leaderId, List<String> playerIds){
        if(leaderId == null){
            Log.d(LOG_TAG, " [createZone] leadPlayerId = null");
        }else if(playerIds == null){
            Log.d(LOG_TAG, " [createZone] slavePlayerIds = null");
        }else{

            Player leader = queryPlayerById(leaderId);
            if(leader == null){
                Log.d(LOG_TAG, " [createZone] leadPlayer = null");
            }else{

                List<Player> players = new ArrayList<Player>();

                for (String playerId : playerIds) {

                    Player player = queryPlayerById(playerId);
                    if (player != null) {
                        players.add(player);
                    }
                }

                if(getPlayerManager(mAppContext) != null){
                    Log.d(LOG_TAG, " [createZone] success");
                    mAllPlayListener.type = EventCallback.BROADCAST_TYPE.CREATE_ZONE;
                    mPlayerManager.createZoneAsync(leader, players, mAllPlayListener);
                }else{
                    Log.d(LOG_TAG, " [createZone] fail");
                }
            }
        }
    }

    /**
     * Blank ids return null. Each player is tested in list order, first by exact ID and then by
     * MAC address on its device, and the first hit wins, so a MAC match on an earlier player is
     * returned before an exact ID match on a later one.
     */
    public Player queryPlayerById(String playerId) {
        // Validate parameter.
        if (playerId == null || playerId.trim().equals("")) {
            Log.d(LOG_TAG, " [queryPlayerById] playerId is empty");
            return null;
        }

        Player player = null;

        if (getPlayerManager(mAppContext) != null) {
            // Get all players.
            List<Player> players = mPlayerManager.getAllPlayers();
            if (players == null) {
                players = new ArrayList<Player>();
            }
            if(players != null){
                for (Player playerEntry : players) {
                    if (playerId.equals(playerEntry.getID())) {
                        player = playerEntry;
                        break;
                    }

                    if(AllPlayUtils.doesPlayerContainsThisMacAddress(playerId, playerToDevice(playerEntry))) {
                        Log.d(LOG_TAG, " [queryPlayerById] matched");
                        player = playerEntry;
                        break;

                    }
                }
            }
        }

        return player;
    }

    /**
     * Each device is tested in list order against four keys: ID, display name, MAC address, and,
     * only while the device has a valid connection, its soft AP display name. The first device
     * matching any key is returned; blank ids and a missing manager give null.
     */
    public Device queryDeviceById(String deviceId) {

        Log.d(LOG_TAG, " [queryDeviceById] + deviceId = " + deviceId);
        if (deviceId == null || deviceId.trim().equals("")) {
            Log.d(LOG_TAG, " [queryDeviceById] deviceId is empty");
            return null;
        }

        if (getPlayerManager(mAppContext) != null) {
            // Get all devices.
            List<Device> devices = mPlayerManager.getAllDevices();
            if (devices == null) {
                devices = new ArrayList<Device>();
            }
            if(devices != null){
                synchronized(devices) {
                    for (Device deviceEntry : devices) {
                        if (deviceId.equals(deviceEntry.getID())) {
                            Log.d(LOG_TAG, " [queryDeviceById] ID matched");
                            return deviceEntry;
                        }
                        if (deviceId.equals(deviceEntry.getDisplayName())) {
                            Log.d(LOG_TAG, " [queryDeviceById] NAME matched");
                            return deviceEntry;
                        }
                        if (AllPlayUtils.doesPlayerContainsThisMacAddress(deviceId, deviceEntry)) {
                            Log.d(LOG_TAG, " [queryDeviceById] matched");
                            return deviceEntry;
                        }
                        if (deviceEntry.hasValidConnection()) {
                            if (deviceId.equals(deviceEntry.getSoftAPDisplayName())) {
                                Log.d(LOG_TAG, " [queryDeviceById] SoftAPDisplayName matched.");
                                return deviceEntry;
                            }
                        }
                    }
                }
            }
        } else {
            Log.w(LOG_TAG, " [queryDeviceById] getPlayerManager is NULL");
        }
        Log.d(LOG_TAG, " [queryDeviceById] -");

        return null;
    }

    /**
     * Only connected zones are deleted. The edit fields on the shared listener are cleared first
     * so the delete result does not carry a leader, players or playlist from an earlier edit.
     */
    public void deleteZone(String zoneId) {

        // Validate parameters.
        if (AllPlayUtils.isZoneIdEmpty(zoneId)) {
            Log.d(LOG_TAG, " [deleteZone] zoneId = null");
        } else {
            Zone deleteZone = queryZoneById(zoneId);
            if (deleteZone == null || !isConnected(deleteZone)) {
                Log.d(LOG_TAG, " [deleteZone] deleteZone = null");
            } else {

                if(getPlayerManager(mAppContext) != null){
                    mAllPlayListener.type = EventCallback.BROADCAST_TYPE.DELETE_ZONE;
                    mAllPlayListener.leadPlayer = null;
                    mAllPlayListener.oldZone = null;
                    mAllPlayListener.players = null;
                    mAllPlayListener.playlist = null;
                    mAllPlayListener.zone = AllPlayUtils.createAllPlayInfo(deleteZone, stub, this);
                    mPlayerManager.deleteZoneAsync(deleteZone, mAllPlayListener);
                }
            }
        }
    }

    /**
     * False for an empty or unknown id; otherwise the same lead-device check as isConnected(Zone).
     */
    public boolean isConnected(String zoneId) {

        // Validate parameters.
        if (AllPlayUtils.isZoneIdEmpty(zoneId)) {
            Log.d(LOG_TAG, " [isConnected] zoneId = null");
        } else {
            Zone zone = queryZoneById(zoneId);
            if (zone != null) {
                return isConnected(zone);
            }
        }
        return false;
    }

    /**
     * Unlike isConfigured(Zone), this defers to AllPlayUtils.isZoneConfigured rather than reading
     * the lead device's onboarded flag.
     */
    public boolean isConfigured(String zoneId) {

        // Validate parameters.
        if (AllPlayUtils.isZoneIdEmpty(zoneId)) {
            Log.d(LOG_TAG, " [isConfigured] zoneId = null");
        } else {
            Zone zone = queryZoneById(zoneId);
            if (zone != null) {
                return AllPlayUtils.isZoneConfigured(zone, this);
            }
        }
        return false;
    }

    /**
     * Refreshes the player list only while the SDK is started, but broadcasts DEVICE_UPDATE
     * whenever a manager exists, so clients hear about a scan even when no refresh was sent.
     */
    public void startScan(){

        if(getPlayerManager(mAppContext) != null){

            if (mPlayerManager.isStarted()) {
                Log.d(LOG_TAG, "[startScan] refresh player list");
                mPlayerManager.refreshPlayerList();
            } else {
                Log.d(LOG_TAG, "[startScan] playerManager not started");
            }
            EventCallback.Builder builder = new EventCallback.Builder();
            builder.type = EventCallback.BROADCAST_TYPE.DEVICE_UPDATE;

            if(allPlayService != null){
                Log.d(LOG_TAG, "[startScan] broadcast scanning");
                allPlayService.broadcast(builder);
            }
        }else{
            Log.w(LOG_TAG, "[startScan] [PlayerManager.getInstance] playerManager is null");
        }
    }

    /**
     * Needs a started SDK; otherwise it only logs and no onboarding scan begins.
     */
    public void startOnboardingScan() {
        if (getPlayerManager(mAppContext) != null) {
            if (mPlayerManager.isStarted()) {
                Log.d(LOG_TAG, "[startOnboardingScan] startOnboardingScan");
                mPlayerManager.startOnboardingScan();
            } else {
                Log.w(LOG_TAG, "[startOnboardingScan] playerManager not started");
            }
        } else {
            Log.w(LOG_TAG, "[startOnboardingScan]playerManager is null");
        }

    }

    public void stopScan(){

        if(getPlayerManager(mAppContext) == null){
            Log.d(LOG_TAG, "[stopScan] [PlayerManager.getInstance] playerManager is null");
        }
    }

    /**
     * Mirror of startOnboardingScan with the same started check.
     */
    public void stopOnboardingScan() {
        if (getPlayerManager(mAppContext) != null) {
            if (mPlayerManager.isStarted()) {
                Log.d(LOG_TAG, "[stopOnboardingScan] stopOnboardingScan");
                mPlayerManager.stopOnboardingScan();
            } else {
                Log.w(LOG_TAG, "[stopOnboardingScan] playerManager not started");
            }
        } else {
            Log.w(LOG_TAG, "[stopOnboardingScan]playerManager is null");
        }

    }

    /**
     * The zone is resolved now, at call time, and only its object is posted; the runnable plays it
     * on the worker thread 10 ms later with the shared listener. An unknown zone posts nothing.
     */
    public void delayPlaying(String zoneId) {

        if (!AllPlayUtils.isStringEmpty(zoneId)) {
            Zone zone = queryZoneById(zoneId);
            if (allPlayHandler == null) {
                createWorkerThreadForAllPlaySDK();
            }

            if (allPlayHandler != null && zone != null) {

                ZoneDelayPlayingRunnable delayRunnable = new ZoneDelayPlayingRunnable();
                delayRunnable.zone = zone;
                allPlayHandler.postDelayed(delayRunnable,10);
            }
        }
    }

    /**
     * Starts the SDK only when it is not already started, so repeated calls send one start; it
     * runs on the worker thread when posted through startAllPlaySDKRunnable.
     */
    public void startAllPlaySDK() {

        Log.d(LOG_TAG, " [startAllPlaySDK] +");
        if(getPlayerManager(mAppContext) != null){
            if(!mPlayerManager.isStarted()){
                Log.d(LOG_TAG, " [startAllPlaySDK] PlayerManager.start()");
                mPlayerManager.start();
            }else{
                Log.w(LOG_TAG, "[startAllPlaySDK] PlayerManager is started");
            }
        }else{
            Log.w(LOG_TAG, " [startAllPlaySDK] PlayerManager is null.");
        }

        Log.d(LOG_TAG, " [startAllPlaySDK] -");
    }

    /**
     * Posts a DelayLPCMRunnable 1500 ms ahead on the worker thread; release before then discards
     * it. Null zone or item posts nothing.
     */
    public void delayPlayLPCM(Zone zone, MediaItem item, boolean pauseRequired){
        if (zone != null && item != null) {

            if (allPlayHandler == null) {
                createWorkerThreadForAllPlaySDK();
            }

            if (allPlayHandler != null) {

                DelayLPCMRunnable delayRunnable = new DelayLPCMRunnable();
                delayRunnable.zone = zone;
                delayRunnable.item = item;
                delayRunnable.shouldPause = pauseRequired;
                allPlayHandler.postDelayed(delayRunnable, 1500);
            }
        }
    }

    /**
     * Plays a single LPCM item with 0, the pause flag and LoopMode.ALL, so the one live stream
     * repeats rather than ending. callbackLPCM is false here, unlike playP2PLPCM, and the zone
     * volume is stored on the listener before the call.
     */
    public void playLPCM(Zone zone, MediaItem item, boolean pauseRequired) {

        // Set data.
        mPlayEventListener.allPlayService = allPlayService;
        mPlayEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
        mPlayEventListener.stub = stub;
        mPlayEventListener.notifUpdate = false;
        mPlayEventListener.isLPCM = true;
        mPlayEventListener.callbackLPCM = false;
        mPlayEventListener.shouldPause = pauseRequired;
        if(zone != null){
            mPlayEventListener.vol = zone.getVolume();
        }
        // Play.
        LoopMode lm = LoopMode.ALL;
        zone.playAsync(item, 0, pauseRequired, lm, mPlayEventListener);
    }

    /**
     * Same as playLPCM except callbackLPCM is true, the target player is stored on the listener,
     * and the item never starts paused.
     */
    public void playP2PLPCM(Zone zone, MediaItem item, Player player) {

        // Set data.
        mPlayEventListener.allPlayService = allPlayService;
        mPlayEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
        mPlayEventListener.stub = stub;
        mPlayEventListener.notifUpdate = false;
        mPlayEventListener.isLPCM = true;
        mPlayEventListener.callbackLPCM = true;
        mPlayEventListener.player = player;
        mPlayEventListener.shouldPause = false;
        if(zone != null){
            mPlayEventListener.vol = zone.getVolume();
        }
        // Play.
        zone.playAsync(item, 0, false, LoopMode.ALL, mPlayEventListener);
    }

    private void addLPCMItem(Zone zone, MediaItem item){

        if(zone != null){
            Log.d(LOG_TAG, " [addLPCMItem] adding");
            Playlist playlist = zone.getPlaylist();
            playlist.addItem(item);
            zone.updatePlaylistAsync(playlist, 0, mAllPlayListener);
        }
    }

    /**
     * Builds a real-time item for a 48000 Hz, two-channel audio stream at the given URL. Its
     * channel is the process token from TokenGenerator, which queryActiveLPCM later compares to
     * find zones playing this process's stream. Artist and title are set only when a context
     * exists.
     */
    public MediaItem createLPCMMediaItem(String url){
        MediaItem lpcmItem = new MediaItem();

        // Set data.
        lpcmItem.setStreamUrl(url);
        if(mAppContext != null){
            lpcmItem.setArtist(mAppContext.getString(R.string.htc_name));
            lpcmItem.setTitle(mAppContext.getString(R.string.audio_output));
        }
        // 48 kHz stereo PCM.
        lpcmItem.setAudio16MimeType(48000, 2);
        lpcmItem.setRealTime(true);
        lpcmItem.setChannel(TokenGenerator.getToken());

        return lpcmItem;
    }

    /**
     * Stops a zone with the stop listener; a null zone sends nothing. The trailing check only
     * logs.
     */
    public void stopLPCM(Zone zone){
        if(zone != null){

            // Set data.
            mStopEventListener.allPlayService = allPlayService;
            mStopEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            // Send stop command.
            zone.stopAsync(mStopEventListener);

            if(!AllPlayUtils.isZoneConfigured(zone, this) && isConnected(zone)){
                Log.d(LOG_TAG, " [stopLPCM] disconnecting P2P connection");
            }
        }
    }

    /**
     * The zone may be null when the id does not resolve; that case is passed straight to
     * AllPlayUtils.getPlaylistItems.
     */
    public List<IPlaylistItem> getPlaylist(String zoneId){
        Zone zone = queryZoneById(zoneId);
        return AllPlayUtils.getPlaylistItems(zone, stub);
    }

    /**
     * With an empty or unknown id, falls back to the zone playing this process's LPCM stream and
     * records its id in AllPlayService.currentLPCMZoneId. A known id converts that zone directly
     * and leaves the recorded id alone. Returns null when nothing is found.
     */
    public IZone getActiveDeviceInfo(String zoneId){
        IZone zi;

        if (AllPlayUtils.isZoneIdEmpty(zoneId)) {
            zi = queryActiveLPCM();

            if (zi != null) {
                Log.d(LOG_TAG, " [getActiveDeviceInfo] reset Active LPCM");
                AllPlayService.currentLPCMZoneId.set(zi.getZoneId());
            }
        } else {
            Zone zone = queryZoneById(zoneId);
            if (zone == null) {

                zi = queryActiveLPCM();

                if (zi != null) {
                    Log.d(LOG_TAG, " [getActiveDeviceInfo] reset Active LPCM");
                    AllPlayService.currentLPCMZoneId.set(zi.getZoneId());
                }
            } else {
                zi = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            }
        }

        return zi;
    }

    /**
     * The first available zone whose current item is LPCM, carries this process's token as its
     * channel, and is not STOPPED is converted and returned; otherwise null.
     */
    private IZone queryActiveLPCM(){

        List<Zone> zones = mPlayerManager.getAvailableZones();

        if(zones != null && !zones.isEmpty()){
            for(Zone zone : zones){
                MediaItem mediaItem = zone.getCurrentItem();
                if(mediaItem != null && AllPlayUtils.isLPCMItem(mediaItem)){
                    final String channel = mediaItem.getChannel();
                    if (AllPlayUtils.isStringNotEmpty(channel) && channel.equals(TokenGenerator.getToken())) {
                        if (zone.getPlayerState() != PlayerState.STOPPED) {
                            IZone zoneItem = AllPlayUtils.createAllPlayInfo(zone, stub, this);

                            return zoneItem;
                        }
                    }
                }
            }
        }else{
            Log.d(LOG_TAG, " [queryActiveLPCM] zones is empty ");
        }

        return null;
    }
    /**
     * Resumes the zone's current playlist as a non-LPCM play; notifyUpdate is passed to the
     * listener.
     */
    public void play(String zoneId, boolean notifyUpdate){

        Zone zone = queryZoneById(zoneId);

        if (zone != null) {
            Log.d(LOG_TAG, " [play] playing");
            // Set data.
            mPlayEventListener.allPlayService = allPlayService;
            mPlayEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            mPlayEventListener.stub = stub;
            mPlayEventListener.notifUpdate = notifyUpdate;
            mPlayEventListener.isLPCM = false;
            // Play.
            zone.playAsync(mPlayEventListener);
        }
    }

    /**
     * Same as play(String, boolean), but lets the caller mark the play as LPCM.
     */
    public void play(String zoneId, boolean notifyUpdate, boolean isLPCM){

        Zone zone = queryZoneById(zoneId);

        if (zone != null) {
            Log.d(LOG_TAG, " [play] playing");
            // Set data.
            mPlayEventListener.allPlayService = allPlayService;
            mPlayEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            mPlayEventListener.stub = stub;
            mPlayEventListener.notifUpdate = notifyUpdate;
            mPlayEventListener.isLPCM = isLPCM;
            zone.playAsync(mPlayEventListener);
        }
    }

    /**
     * Sets the URL and then fills remaining fields from the content resolver using mediaId.
     */
    public MediaItem createMediaItem(String url, String mediaId){
        MediaItem item = new MediaItem();
        item.setStreamUrl(url);
        // Query media details.
        AllPlayUtils.queryAndSetMediaFields(contentResolver, item, mediaId);

        return item;
    }

    /**
     * Pauses only when the playlist has at least one item and the state is neither PAUSED nor
     * STOPPED. Example: a PLAYING zone with 3 items pauses; a STOPPED zone or an empty playlist
     * sends nothing.
     */
    public void pause(String zoneId){

        Zone zone = queryZoneById(zoneId);

        if (zone != null) {

            Playlist playlist = zone.getPlaylist();
            int itemCount = 0;
            if (playlist != null) {
                itemCount = playlist.getSize();
            }
            PlayerState playerState = zone.getPlayerState();

            if (itemCount != 0 && playerState != PlayerState.PAUSED && playerState != PlayerState.STOPPED) {
                Log.d(LOG_TAG, " [pause] pausing");
                // Set data.
                mPauseEventListener.allPlayService = allPlayService;
                mPauseEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
                mPauseEventListener.stub = stub;
                // Pause.
                zone.pauseAsync(mPauseEventListener);
            }
        }
    }

     /**
      * Advances the zone with the next listener; an unknown zone is ignored.
      */
     public void next(String zoneId){

        Zone zone = queryZoneById(zoneId);

        if (zone != null) {
            Log.d(LOG_TAG, " [next] nexting");
            // Set data.
            mNextEventListener.allPlayService = allPlayService;
            mNextEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            // Go next.
            zone.nextAsync(mNextEventListener);
        }
    }

    /**
     * Moves back with the previous listener; an unknown zone is ignored.
     */
    public void prev(String zoneId) {

        Zone zone = queryZoneById(zoneId);

        if (zone != null) {
            Log.d(LOG_TAG, " [prev] preving");
            // Set data.
            mPrevEventListener.allPlayService = allPlayService;
            mPrevEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            // Go previous.
            zone.previousAsync(mPrevEventListener);
        }
    }

    private MediaItem getPreviousItem(Zone zone){

        MediaItem item = null;

        if(zone != null){

            Playlist playlist = zone.getPlaylist();

            if(playlist != null && playlist.getSize() != 0){

                int iccurrentIdx = zone.getIndexPlaying();
                int previousIdx = iccurrentIdx - 1;

                if (previousIdx < 0) {
                    // Wrap around for repeat all.
                    int idx = playlist.getSize() - 1;
                    item = playlist.getItemAt(idx);
                } else {
                    item = playlist.getItemAt(previousIdx);
                }
            }
        }

        return item;
    }

    /**
     * Replaces the stream URL with a service-generated one only when the file exists, the binder
     * is set and the result is non-empty; otherwise the old URL stays. A local thumbnail is
     * converted separately and kept only when the result is non-empty. Returns the same item
     * object, modified in place.
     */
    public IPlaylistItem convertHttpUrl(IPlaylistItem item) throws RemoteException {

        final String mediaFile = item.getFilePath();
        Log.d(LOG_TAG," [convertHttpUrl] filePath = " + mediaFile);

        if(AllPlayUtils.doesFileExisted(mediaFile) && stub != null){

            final String url = stub.generateURL(mediaFile);
            Log.d(LOG_TAG, " [convertHttpUrl] uri = " + url);
            if(AllPlayUtils.isStringNotEmpty(url)){

                item.setStreamURL(url);
            }else{
                Log.d(LOG_TAG, " [convertHttpUrl] uri is empty");
            }

        }else{
            Log.d(LOG_TAG," [convertHttpUrl] file not found");
        }

        if(AllPlayUtils.isLocalFile(item.getThumbnailURL())){
            final String thumbnailUrl = stub.generateThumbnailURL(item.getThumbnailURL());
            Log.d(LOG_TAG, " [convertHttpUrl] thumbnail url = " + thumbnailUrl);
            if(AllPlayUtils.isStringNotEmpty(thumbnailUrl)){
                item.setThumbnailURL(thumbnailUrl);
            }
        }

        return item;
    }

    /**
     * P2P variant of convertHttpUrl; here the thumbnail is converted only inside the file-exists
     * branch, so a missing media file leaves both URLs unchanged.
     */
    public IPlaylistItem convertP2pHttpUrl(IPlaylistItem item) throws RemoteException {

        final String filePath = item.getFilePath();
        Log.d(LOG_TAG," [convertP2pHttpUrl] filePath = " + filePath);

        if(AllPlayUtils.doesFileExisted(filePath) && stub != null){

            final String uri = stub.generateP2PURL(filePath);
            Log.d(LOG_TAG, " [convertP2pHttpUrl] uri = " + uri);
            if(AllPlayUtils.isLocalFile(item.getThumbnailURL())){
                final String thumbnailUrl = stub.generateP2PThumbnailURL(item.getThumbnailURL());
                Log.d(LOG_TAG, " [convertP2pHttpUrl] thumbnail url = " + thumbnailUrl);
                if(AllPlayUtils.isStringNotEmpty(thumbnailUrl)){
                    item.setThumbnailURL(thumbnailUrl);
                }
            }
            if(AllPlayUtils.isStringNotEmpty(uri)){
                item.setStreamURL(uri);
            }else{
                Log.d(LOG_TAG, " [convertP2pHttpUrl] uri is empty");
            }
        }else{
            Log.d(LOG_TAG," [convertP2pHttpUrl] file not found");
        }

        return item;
    }

    private MediaItem getLastItem(Zone zone){

        MediaItem item = null;

        if(zone != null){

            Playlist playlist = zone.getPlaylist();

            if(playlist != null && playlist.getSize() != 0){

                int iccurrentIdx = playlist.getSize() - 1;

                item = playlist.getItemAt(iccurrentIdx);
            }
        }

        return item;
    }

    /**
     * Sends stop with the stop listener; the trailing check only logs.
     */
    public void stop(String zoneId){

        Zone zone = queryZoneById(zoneId);

        if (zone != null) {
            Log.d(LOG_TAG, " [stop] stopping");
            // Set data.
            mStopEventListener.allPlayService = allPlayService;
            mStopEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            // Send stop command.
            zone.stopAsync(mStopEventListener);

            if(!AllPlayUtils.isZoneConfigured(zone, this) && isConnected(zone)){
                Log.d(LOG_TAG, " [stop] disconnecting P2P connection");
            }
        }
    }

    /**
     * Appends the converted item and sends the zone's current index unchanged; appending does not
     * shift earlier items, so the same item stays current.
     */
    public void addItemToEndOfPlaylist(String zoneId, IPlaylistItem item){

        Zone zone = queryZoneById(zoneId);
        if(zone != null){
            Log.d(LOG_TAG, " [addItemToEndOfPlaylist] adding");
            // Get original playlist.
            Playlist playlist = zone.getPlaylist();
            if (playlist == null) {
                // New playlist will be created if it is not available.
                playlist = new Playlist();
            }

            MediaItem mediaItem = AllPlayUtils.createMediaItem(item);

            // Add item.
            playlist.addItem(mediaItem);
            mAllPlayListener.type = EventCallback.BROADCAST_TYPE.ADD_ITEM_TO_END;
            mAllPlayListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            zone.updatePlaylistAsync(playlist, zone.getIndexPlaying(), mAllPlayListener);
        }
    }

    /**
     * Inserts right after the playing item. Example: playing index 2 in a 5-item list puts the new
     * item at 3, moving old items 3 and 4 to 4 and 5, while index 2 stays correct. An empty
     * playlist simply gets the item at position 0.
     */
    public void addItemToNextOfPlaylist(String zoneId, IPlaylistItem item){

        Zone zone = queryZoneById(zoneId);
        if(zone != null){
            Log.d(LOG_TAG, " [addItemToNextOfPlaylist] adding");
            // Get original playlist.
            Playlist playlist = zone.getPlaylist();
            if (playlist == null) {
                // New playlist will be created if it is not available.
                playlist = new Playlist();
            }

            MediaItem mediaItem = AllPlayUtils.createMediaItem(item);

            // Add item.
            Log.d(LOG_TAG, " [addItemToNextOfPlaylist] current indexPlaying = " + zone.getIndexPlaying());
            if(playlist.getSize() == 0){// means empty
                playlist.addItem(mediaItem);
            }else{
                playlist.addItem(zone.getIndexPlaying()+1, mediaItem);
            }

            mAllPlayListener.type = EventCallback.BROADCAST_TYPE.ADD_ITEM_TO_NEXT;
            mAllPlayListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            zone.updatePlaylistAsync(playlist, zone.getIndexPlaying(), mAllPlayListener);
        }
    }

    /**
     * Returns null when the zone is unknown, has no current item, or its current item's
     * description equals AllPlayUtils.ALL_PLAY_LPCM, so live streams are hidden from clients.
     */
    public IPlaylistItem getCurrentPlaylistItem(String zoneId){

        IPlaylistItem item = null;

        Zone zone = queryZoneById(zoneId);
        if(zone != null){
            Log.d(LOG_TAG, " [getCurrentPlaylistItem] getting");
            // Obtain data
            MediaItem mediaItem = zone.getCurrentItem();
            if(mediaItem == null){
                Log.d(LOG_TAG, " [getCurrentPlaylistItem] item is null");
            }else{ // exclude LPCM
                if(AllPlayUtils.ALL_PLAY_LPCM.equals(mediaItem.getDescription())){
                    Log.d(LOG_TAG, " [getCurrentPlaylistItem] item is LPCM");
                }else{
                    item = AllPlayUtils.createPlaylistItem(mediaItem, stub);
                }
            }

        }

        return item;
    }

    public int getPlaylistPosition(String zoneId) {

        int index = -1;
        /*
        *  -1: LPCM or zone not found
        *   n: playlist position
        */

        Zone zone = queryZoneById(zoneId);
        if (zone != null) {
            // LPCM is judged by the first playlist item only, through queryLPCMItem.
            boolean isLPCM = queryLPCMItem(zone);
            if (!isLPCM) {
                index = zone.getIndexPlaying();
                Log.d(LOG_TAG, " [getPlaylistPosition] getting index = " + index);
            }
        }

        return index;
    }

    /**
     * Runs only after a leaderless editZone has set editZone; it pauses that zone, then starts the
     * given playlist on the new zone with index, pos, pause flag false, loop and shuffle. editZone
     * is not cleared afterwards.
     */
    public void updatePlaylistAfterEditZone(Zone newZone, Playlist playlist, int index, int pos, LoopMode loop, ShuffleMode shuffle) {
        if (newZone != null && playlist != null) {
            if (editZone != null) {
                Log.d(LOG_TAG, " [updatePlaylistAfterEditZone]+ updating");
                mAllPlayListener.type = EventCallback.BROADCAST_TYPE.UPDATE_PLAYLIST_TRANSFER;
                editZone.pauseAsync(mAllPlayListener);
                newZone.playAsync(playlist, index, pos, false, loop, shuffle, mAllPlayListener);
                Log.d(LOG_TAG, " [updatePlaylistAfterEditZone]- ");
            }
        }
    }
    /**
     * Replaces the zone's playlist with the converted list. The new index comes from
     * getNewIndexPlaying, computed against the old playlist before replacement. If the current
     * item's URL is gone while the zone is PLAYING or TRANSITIONING, playback restarts at the new
     * index keeping position and modes; otherwise only the playlist and index are updated.
     */
    public void updatePlaylist(String zoneId, List<IPlaylistItem> playlist){

        Zone zone = queryZoneById(zoneId);
        if (zone != null) {
            Log.d(LOG_TAG, " [updatePlaylist] updating");

            Playlist pl = convertToAllPlayPlaylist(playlist);
            if(pl == null){
                pl = new Playlist();
            }

            mAllPlayListener.type = EventCallback.BROADCAST_TYPE.UPDATE_PLAYLIST;
            mAllPlayListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);

            // May also reset the zone's player position to 0 as a side effect; see
            // getNewIndexPlaying.
            int newIndex = getNewIndexPlaying(zone, playlist);
            Log.d(LOG_TAG, " [updatePlaylist] updating new idx = " + newIndex);

            int oldIndex = zone.getIndexPlaying();
            Log.d(LOG_TAG, " [updatePlaylist] updating old idx = " + oldIndex);

            PlayerState ps = zone.getPlayerState();
            Log.d(LOG_TAG, " [updatePlaylist] player state = " + ps);

            boolean currentLocalItemRemoved = checkCurrentItemRemoved(zone.getCurrentItem(), pl);
            Log.d(LOG_TAG, " [updatePlaylist] currentItemRemoved = " + currentLocalItemRemoved);

            boolean isPlaying = false;
            if (ps == PlayerState.PLAYING || ps == PlayerState.TRANSITIONING) {
                isPlaying = true;
            }
            // A removed current item while playing needs a restart at the new index.
            if (currentLocalItemRemoved && isPlaying) {
                zone.playAsync(pl, newIndex, zone.getPlayerPosition(), false, zone.getLoopMode(), zone.getShuffleMode(), mAllPlayListener);
            } else {
                zone.updatePlaylistAsync(pl, newIndex, mAllPlayListener);
            }
        }
    }

    /**
     * Compares by stream URL. Returns false for a null current item, an empty new list, an LPCM
     * current item or an empty current URL. Example: current URL u2 with new list [u1, u3] gives
     * true; new list [u2] gives false.
     */
    private boolean checkCurrentItemRemoved(MediaItem current, Playlist pl) {
        if (current == null) {
            return false;
        } else if (pl == null || pl.getSize() == 0) {
            return false;
        } else if (AllPlayUtils.isLPCMItem(current)) {
            return false;
        }
        List<MediaItem> items = pl.getItems();
        String currentId = current.getStreamUrl();
        if (AllPlayUtils.isStringEmpty(currentId)) {
            return false;
        }
        for (MediaItem item : items) {
            if (currentId.equals(item.getStreamUrl())) {
                return false;
            }
        }
        return true;
    }
    /**
     * Finds where playback should continue in the new list. From the old playing index forward, it
     * takes the first old item whose URL appears in the new list and chooses that URL's new
     * position nearest to the old one, keeping the earlier position on ties. Example: old
     * [a,b,c,d] playing index 1; new [a,c,d,c]. b is gone, c at i=2 matches positions 1 and 3,
     * both at distance 1, so 1 wins. With no match, or null input, it returns 0.
     */
    private int getNewIndexPlaying(Zone zone, List<IPlaylistItem> playlistItems) {
        int newIdx = 0;

        HashMap<String, IPlaylistItem> urlItemsMap = new HashMap<String, IPlaylistItem>();
        if (playlistItems == null) {
            return newIdx;
        }
        for(IPlaylistItem ipItem : playlistItems) {
            // Used only to test membership; items with the same URL collapse into one entry.
            urlItemsMap.put(ipItem.getStreamURL(), ipItem);
        }

        Playlist pl = zone.getPlaylist();
        if(pl == null || playlistItems == null){
            return newIdx;
        }

        int oldIdx = zone.getIndexPlaying();
        int size = pl.getSize();
        // Look forward from the current index for the first item still present in the new list.
        for (int i = oldIdx; i < size; i++) {
            MediaItem item = pl.getItemAt(i);
            if (item == null) {
                continue;
            }
            String existedUrl = item.getStreamUrl();
            if (urlItemsMap.get(existedUrl) != null) {
                ArrayList<Integer> smIdx = new ArrayList<>();
                int j = 0;
                for (IPlaylistItem IPItem : playlistItems) {
                    String viewUrl = null;
                    if (IPItem != null) {
                        viewUrl = IPItem.getStreamURL();
                    }
                    if (AllPlayUtils.isStringNotEmpty(existedUrl)
                            && existedUrl.equals(viewUrl)) {
                        smIdx.add(j);
                    }
                    j++;
                }
                if (smIdx.size() > 0) {
                    // Pick the matching index closest to the old position.
                    int iIdx = 0;
                    int iDiff, iDiffMin = Integer.MAX_VALUE;
                    for (int k = 0; k < smIdx.size(); k ++) {
                        j = smIdx.get(k);
                        if ((iDiff = Math.abs(j - i)) < iDiffMin) {
                            iDiffMin = iDiff;
                            iIdx = j;
                        }
                    }
                    newIdx = iIdx;
                }

                // When the surviving item is not the one that was playing, position is reset to 0
                // so the new item starts from its beginning instead of inheriting the old offset.
                if (i != oldIdx) {
                    zone.setPlayerPosition(0);
                }
                break;
            }
        }
        return newIdx;
    }

    /**
     * Never returns null; items AllPlayUtils.createMediaItem cannot convert are dropped, so the
     * result may be shorter than the input.
     */
    public Playlist convertToAllPlayPlaylist(List<IPlaylistItem> playlist){

        Playlist allplayPlaylist = null;

        if(playlist == null){
            Log.d(LOG_TAG, " [convertToAllPlayPlaylist] playlist is null");
            allplayPlaylist = new Playlist();
        }else{
            allplayPlaylist = new Playlist();
            for(IPlaylistItem itemEntry : playlist){

                MediaItem item = AllPlayUtils.createMediaItem(itemEntry);
                if(item != null){
                    allplayPlaylist.addItem(item);
                }

            }
        }

        return allplayPlaylist;
    }

    /**
     * Clamps the requested position into the playlist. Example with 4 items: -3 plays 0, 7 plays
     * 3, 2 plays 2. Nothing is sent for an empty playlist, or when the only item is an LPCM
     * stream.
     */
    public void setPlaylistPosition(String zoneId, int position){

        Zone zone = queryZoneById(zoneId);
        if(zone != null){
            Log.d(LOG_TAG, " [setPlaylistPosition] setting");
            boolean isLPCM = false;
            Playlist playlist = zone.getPlaylist();

            if(playlist != null && playlist.getSize() != 0){

                // Set data.
                mAllPlayListener.type = EventCallback.BROADCAST_TYPE.SET_PLAYLIST_POS;
                mAllPlayListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
                isLPCM = queryLPCMItem(zone);
                if (!isLPCM || playlist.getSize() != 1) {
                    if (position < 0) {
                        zone.playAsync(0, mAllPlayListener);
                    } else if (position >= playlist.getSize()) {
                        zone.playAsync(playlist.getSize()-1, mAllPlayListener);
                    } else {
                        // move to playlist position
                        zone.playAsync(position, mAllPlayListener);
                    }
                }
            }
        }
    }

    /**
     * INVALID_VOLUME when the player id does not resolve.
     */
    public int getPlayerVolume(String playerId){

        int volume = INVALID_VOLUME;

        Player player = queryPlayerById(playerId);
        if(player != null) {

            // Get volume.
            volume = player.getVolume();
            Log.d(LOG_TAG, " [getPlayerVolume] getting volume = " + volume);
        }

        return volume;
    }

    /**
     * Stores the player and type on the listener before setVolume; an unresolved id sends nothing.
     */
    public void setPlayerVolume(String playerId, int volume){

        Player player = queryPlayerById(playerId);
        if(player != null){
            // Set volume.
            Log.d(LOG_TAG, " [setPlayerVolume] setting volume = " + volume);
            mAllPlayListener.type = EventCallback.BROADCAST_TYPE.SET_PLAYER_VOLUME;
            mAllPlayListener.player = AllPlayUtils.convertToParcelablePlayer(playerToDevice(player), player);
            player.setVolume((volume));
        }
    }

    /**
     * INVALID_VOLUME when the player id does not resolve.
     */
    public int getPlayerMaxVolume(String playerId){
        int maxVolume = INVALID_VOLUME;

        Player player = queryPlayerById(playerId);
        if(player != null) {
            // Get max volume.
            maxVolume = player.getMaxVolume();
            Log.d(LOG_TAG, " [getPlayerMaxVolume] getting Max volume " + maxVolume);
        }


        return maxVolume;
    }

    /**
     * Passes the position to the SDK as given, without the clamping setPlaylistPosition applies.
     */
    public void playAt(String zoneId, int position){

        Zone zone = queryZoneById(zoneId);

        if (zone != null) {
            Log.d(LOG_TAG, " [playAt] playing");
            // Set data.
            mPlayEventListener.allPlayService = allPlayService;
            mPlayEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            mPlayEventListener.stub = stub;
            mPlayEventListener.notifUpdate = false;
            mPlayEventListener.isLPCM = false;
            zone.playAsync(position, mPlayEventListener);
        }
    }

    /**
     * Clears the zone's playlist through the shared listener with type CLEAR_PLAYLIST.
     */
    public void clearPlaylist(String zoneId){

        Zone zone = queryZoneById(zoneId);

        if (zone != null) {
            Log.d(LOG_TAG, " [clearPlaylist] clearing");
            mAllPlayListener.type = EventCallback.BROADCAST_TYPE.CLEAR_PLAYLIST;
            mAllPlayListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            zone.clearPlaylistAsync(mAllPlayListener);
        }
    }

    /**
     * Only PLAYING counts; TRANSITIONING, which updatePlaylist treats as playing, gives false
     * here.
     */
    public boolean isPlaying(String zoneId){

        Zone zone = queryZoneById(zoneId);
        if (zone != null) {

            if(zone.getPlayerState() == PlayerState.PLAYING){
                Log.d(LOG_TAG, " [isPlaying] ");
                return true;
            }else{
                return false;
            }
        }

        return false;
    }


    /**
     * 0 when the zone or its current item is missing, otherwise the item's duration as reported by
     * the SDK.
     */
    public int getCurrentPlaylistItemDuration(String zoneId){

        int duration = 0;

        Zone zone = queryZoneById(zoneId);
        if (zone != null){

            MediaItem mediaItem = zone.getCurrentItem();

            if(mediaItem != null){
                duration = mediaItem.getDuration();
                Log.d(LOG_TAG, " [getCurrentPlaylistItemDuration] duration = " + duration);
            }
        }

        return duration;
    }

    /**
     * Moves the play position with the seek listener; an unknown zone is ignored.
     */
    public void seek(String zoneId, int pos){
        Zone zone = queryZoneById(zoneId);
        if (zone != null){

            Log.d(LOG_TAG, " [seek] pos = " + pos );
            // Set data.
            mSeekEventListener.allPlayService = allPlayService;
            mSeekEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
            // Send seek command.
            zone.setPlayerPositionAsync(pos, mSeekEventListener);
        }
    }

    /**
     * The client index is checked with isShuffleModeInvalid before conversion, so an invalid index
     * sends nothing.
     */
    public void setShuffleMode(String zoneId, int index){

        Zone zone = queryZoneById(zoneId);
        if (zone != null){

            // Validate parameter.
            if(AllPlayUtils.isShuffleModeInvalid(index)){
                Log.d(LOG_TAG, " [setShuffleMode] index error");
            }else{
                ShuffleMode shuffleMode = AllPlayUtils.convertToShuffleMode(index);
                Log.d(LOG_TAG, " [setShuffleMode] mode = " + shuffleMode.name());
                mAllPlayListener.type = EventCallback.BROADCAST_TYPE.SET_SHUFFLE;
                mAllPlayListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
                zone.setShuffleModeAsync(shuffleMode, mAllPlayListener);
            }
        }
    }

    /**
     * 0 when the zone is unknown; otherwise the SDK mode converted to the client's integer.
     */
    public int getShuffleMode(String zoneId){

        int shuffleMode = 0;
        Zone zone = queryZoneById(zoneId);
        if(zone != null){

            ShuffleMode sm = zone.getShuffleMode();
            shuffleMode = AllPlayUtils.convertToClientShuffleMode(sm);
            Log.d(LOG_TAG, " [getShuffleMode] mode = " + sm.name());
        }

        return shuffleMode;
    }

    /**
     * Same pattern as setShuffleMode, for the loop mode.
     */
    public void setRepeatMode(String zoneId, int index){

        Zone zone = queryZoneById(zoneId);
        if (zone != null){

            // Validate parameter.
            if(AllPlayUtils.isRepeatModeInvalid(index)){
                Log.d(LOG_TAG, " [setRepeatMode] index error");
            }else{
                LoopMode repeatMode = AllPlayUtils.convertToRepeatMode(index);
                Log.d(LOG_TAG, " [setRepeatMode] mode = " + repeatMode.name());
                mAllPlayListener.type = EventCallback.BROADCAST_TYPE.SET_REPEAT;
                mAllPlayListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
                zone.setLoopModeAsync(repeatMode, mAllPlayListener);
            }
        }
    }

    /**
     * 0 when the zone is unknown; otherwise the SDK loop mode converted to the client's integer.
     */
    public int getRepeatMode(String zoneId){

        int repeatMode = 0;
        Zone zone = queryZoneById(zoneId);
        if(zone != null){
            LoopMode lm = zone.getLoopMode();
            repeatMode = AllPlayUtils.convertToClientRepeatMode(lm);
            Log.d(LOG_TAG, " [getRepeatMode] mode = " + lm.name());
        }


        return repeatMode;
    }

    /**
     * 0 when the zone is unknown.
     */
    public int getPlayerPosition(String zoneId){

        int position = 0;
        Zone zone = queryZoneById(zoneId);
        if(zone != null){
            position = zone.getPlayerPosition();
            Log.d(LOG_TAG, " [getPlayerPosition] pos = " + position);
        }

        return position;
    }

    /**
     * 0 when the zone is unknown; otherwise the SDK state converted to the client's integer.
     */
    public int getPlayerState(String zoneId){

        int playerState = 0;
        Zone zone = queryZoneById(zoneId);
        if(zone != null){
            playerState = AllPlayUtils.convertToClientPlayerStateMode(zone.getPlayerState());
            Log.d(LOG_TAG, " [getPlayerState] playerState = " + playerState);
        }

        return playerState;
    }

    /**
     * Configured zones come first and unconfigured ones are appended to the same list, which
     * getConfiguredZoneList always creates fresh.
     */
    public List<IZone> getAllZoneList(){

        Log.d(LOG_TAG, " [getAllZoneList]+ ");

        List<IZone> configures = getConfiguredZoneList();

        Log.d(LOG_TAG, " [getAllZoneList] ConfiguredZone size =  " + configures.size());

        List<IZone> unconfigures = getUnconfiguredZoneList();

        configures.addAll(unconfigures);

        Log.d(LOG_TAG, " [getAllZoneList] unconfiguredZone size =  " + unconfigures.size());
        Log.d(LOG_TAG, " [getAllZoneList]- ");

        return configures;

    }

    /**
     * False for an empty or unknown id; otherwise whether the first playlist item is LPCM.
     */
    public boolean isLPCMInPlaylist(String zoneId){

        if(AllPlayUtils.isZoneIdEmpty(zoneId)){
            return false;
        }else{
            Zone zone = queryZoneById(zoneId);
            if(zone != null){
                return queryLPCMItem(zone);
            }
        }

        return false;
    }

    /**
     * Looks only at the first playlist item; the zone must not be null.
     */
    public boolean queryLPCMItem(Zone zone){

        Playlist playlist = zone.getPlaylist();

        if(playlist != null && playlist.getSize() > 0){
            MediaItem item = playlist.getItemAt(0);
            return AllPlayUtils.isLPCMItem(item);
        }else{
            return false;
        }
    }
    /**
     * Player and name go on the listener before the request; if the player has no matching device,
     * the fields are still set but no rename is sent.
     */
    public void setPlayerName(String playerId, String displayName) {

        Player player = queryPlayerById(playerId);
        if (player != null) {
            Log.d(LOG_TAG, " [setPlayerName] display name = " + displayName);
            mDisplayNameChangedEventListener.player = player;
            mDisplayNameChangedEventListener.displayName = displayName;
            Device dev = playerToDevice(player);
            if (dev != null) {
                dev.setDisplayNameAsync(displayName, mDisplayNameChangedEventListener);
            }
        } else {
            Log.d(LOG_TAG, " [setPlayerName] player not found ");
        }
    }

    /**
     * Asks the SDK to refresh its player list; does nothing without a manager.
     */
    public void refreshPlayers(){

        if(getPlayerManager(mAppContext) != null){

            mPlayerManager.refreshPlayerList();
        }
    }

    /**
     * Sends a factory reset to the player's device with the reset listener; a player without a
     * device sends nothing.
     */
    public void resetPlayer(String playerId){

        Player player = queryPlayerById(playerId);
        if(player != null){

            mResetEventListener.allPlayService = allPlayService;
            mResetEventListener.player = AllPlayUtils.convertToParcelablePlayer(playerToDevice(player), player);

            Device dev = playerToDevice(player);
            if (dev != null) {
                dev.factoryResetAsync(mResetEventListener);
            }
        }
    }

    /**
     * Lists party-mode-enabled players as parcelables. A player is skipped only when its device
     * exists and lacks a valid connection; a player with no matching device is kept and converted
     * with a null device.
     */
    public List<IPlayer> getAvailablePlayers(){

        List<IPlayer> players = new ArrayList<IPlayer>();
        if(getPlayerManager(mAppContext) != null){

            List<Player> availablePlayers = mPlayerManager.getPartyModeEnabledPlayers();

            // filter out unaccessable player
            if(availablePlayers != null && availablePlayers.size() > 0){

                for(Player entry : availablePlayers){
                    Device deviceEntry = playerToDevice(entry);
                    if (deviceEntry != null && !deviceEntry.hasValidConnection()) {
                        continue;
                    }
                    IPlayer player = AllPlayUtils.convertToParcelablePlayer(deviceEntry , entry);
                    players.add(player);
                }
            }
        }

        return players;
    }

    /**
     * True when the first playlist item is LPCM and the zone is not STOPPED; PAUSED still counts.
     */
    public boolean isLPCMMode(String zoneId){

        boolean isLPCMMode = false;

        if(AllPlayUtils.isStringNotEmpty(zoneId)){
            Zone zone = queryZoneById(zoneId);
            if(zone != null){
                Playlist playlist = zone.getPlaylist();
                if(playlist != null && playlist.getSize() > 0){
                    boolean isLPCMItem = AllPlayUtils.isLPCMItem(playlist.getItemAt(0));
                    Log.d(LOG_TAG, " [isLPCMMode] isLPCMMode = " + isLPCMItem);
                    if(isLPCMItem && zone.getPlayerState() != PlayerState.STOPPED){
                        isLPCMMode = true;
                    }
                }
            }
        }

        return isLPCMMode;
    }

    public void setGuestMode(String playerId, boolean enable){

        Player player = queryPlayerById(playerId);
        if (player != null) {
            Log.d(LOG_TAG, " [setGuestMode] enable = " + enable);
            mAllPlayListener.type = EventCallback.BROADCAST_TYPE.SET_GUEST_MODE;
        }
    }

    public boolean isGuestMode(String playerId){

        return false;
    }

    /**
     * Converts the client list and starts it on the zone with the play listener, pause flag false
     * and the zone's current loop and shuffle modes.
     */
    public void playNow(Zone zone, List<IPlaylistItem> playlist, int index, int pos){
        Playlist al = convertToAllPlayPlaylist(playlist);
        // Set data.
        mPlayEventListener.allPlayService = allPlayService;
        mPlayEventListener.zone = AllPlayUtils.createAllPlayInfo(zone, stub, this);
        mPlayEventListener.stub = stub;
        mPlayEventListener.notifUpdate = false;
        mPlayEventListener.isLPCM = false;
        mPlayEventListener.callbackLPCM = false;
        zone.playAsync(al, pos, index, false, zone.getLoopMode(), zone.getShuffleMode(), mPlayEventListener);
    }

    /**
     * Inner class
     */
    public class AllPlayHandler extends Handler {

        private String LOG_TAG = AllPlayHandler.class.getSimpleName();

        public AllPlayHandler(Looper looper) {

            super(looper);
        }
    }

    /**
     * Plays the zone captured by delayPlaying, using the shared listener with whatever fields it
     * holds when it runs.
     */
    class ZoneDelayPlayingRunnable implements Runnable {

        public Zone zone;

        @Override
        public void run() {

            if(zone != null){
                zone.playAsync(mAllPlayListener);
            }
        }
    }

    private class OnboardEventCallback implements Runnable {

        public Error error;
        public String deviceId;

        @Override
        public void run() {

            if (getPlayerManager(mAppContext) != null){

                Device device = queryDeviceById(deviceId);
                onboardEventCallback(device, error, OnboardingError.OnboardingErrorCode.NONE, "");
            }
        }
    }

    /**
     * Captures the arguments of delayPlayLPCM and calls playLPCM with them on the worker thread.
     */
    class DelayLPCMRunnable implements Runnable{
        public Zone zone;
        public MediaItem item;
        public boolean shouldPause;
        @Override
        public void run() {
            if(zone != null && item != null){
                playLPCM(zone, item, shouldPause);
            }
        }
    }

    /**
     * Runs on the constructing thread's Looper; msg.obj is cast to CONNECTING_TYPE, which holds
     * for the messages createClearTimeoutDataMessage builds.
     */
    public class ClearConnectionDataHandler extends Handler {

        private String LOG_TAG = ClearConnectionDataHandler.class.getSimpleName();

        @Override
        public void handleMessage(Message msg) {

            Log.d(LOG_TAG, " [handleMessage] - clear connection data ");
            clearCurrentLegacyDeviceConnectionByType((CONNECTING_TYPE)msg.obj);
            super.handleMessage(msg);
        }
    }

    /**
     * Takes a Message from the global pool, tagged with MSG_CLEAR_DATA and carrying the queue
     * type.
     */
    private Message createClearTimeoutDataMessage(CONNECTING_TYPE type) {
        Message msg = Message.obtain();
        msg.what = MSG_CLEAR_DATA;
        msg.obj = type;
        return msg;
    }

    /**
     * Cancels any pending sweep, whatever type it carries, and schedules one new sweep, so each
     * onboard call pushes the sweep back. Example: an in-time call at 0 s schedules it at 30 s; a
     * late call at 20 s replaces it with one at 70 s.
     */
    private void toClearTimeoutDeviceConnection(CONNECTING_TYPE type, boolean timeout) {
        if (clearConnectionDataHandler != null) {
            if (clearConnectionDataHandler.hasMessages(MSG_CLEAR_DATA)) {
                clearConnectionDataHandler.removeMessages(MSG_CLEAR_DATA);
            }
            if (timeout) {
                clearConnectionDataHandler.sendMessageDelayed(createClearTimeoutDataMessage(type), DELAYED_CLEAR_TIMEOUT_50_DATA);
            } else {
                clearConnectionDataHandler.sendMessageDelayed(createClearTimeoutDataMessage(type), DELAYED_CLEAR_TIMEOUT_30_DATA);
            }
        }
    }

    /**
     * Marks only the last entry in onboardQueue as canceled without removing it; latest is cleared
     * only when the queue has an entry.
     */
    public void cancelDeviceConnection() {
        Log.d(LOG_TAG, " [cancelDeviceConnection]+ ");
        // pack the latest connection
        if (latest == null) {
            Log.d(LOG_TAG, " [cancelDeviceConnection] latest == null");
            return;
        }

        switch (latest) {
            case ONBOARD:
                if (onboardQueue != null && onboardQueue.size() > 0) {
                    onboardQueue.get(onboardQueue.size() - 1).isCanceled = true;
                    latest = null;
                }
                break;
            default:
                break;
        }
        Log.d(LOG_TAG, " [cancelDeviceConnection]- ");
    }

    /**
     * Ignores its arguments and always broadcasts an ONBOARD event with REQUEST error and a
     * deprecation message.
     */
    public synchronized void connectToWifiAp(String ssid, String pwd, final String callerToken, String mFullLegacyName) {
        Log.d(LOG_TAG, " [connectToWifiAp] This function was deprecated!");
        onboardEventCallback(null, Error.REQUEST, OnboardingError.OnboardingErrorCode.REQUEST, "This function was deprecated!");
    }

    /**
     * With a non-null SSID, disconnects the phone from its current access point, forgets the saved
     * network for that SSID and sets the stop-SDK flag; a null SSID only logs.
     */
    public synchronized void removeUnconfiguredDeviceConnection(String deviceSSID) {
        if (AllPlayManager.mAppContext == null) {
            Log.w(LOG_TAG, "[removeUnconfiguredDeviceConnection] Failed. context null.");
            return;
        }
        WifiManager wifiManager = (WifiManager) AllPlayManager.mAppContext.getSystemService(Context.WIFI_SERVICE);

        if (deviceSSID != null) {
            Log.d(LOG_TAG, "[removeUnconfiguredDeviceConnection] Device SSID = " + deviceSSID);
            // Disconnect from any wireless access point.
            boolean result = wifiManager.disconnect();
            Log.d(LOG_TAG, "[removeUnconfiguredDeviceConnection] DisconnectResult = " + result);

            forgetUnconfiguredDeviceConnection(deviceSSID);

            mIsNeededToStopAllPlaySDKImmediately = true;
        } else {
            Log.w(LOG_TAG, "[removeUnconfiguredDeviceConnection] Device SSID is Null.");
        }
    }

    /**
     * Saved network SSIDs are stored in double quotes, so the name is wrapped before comparing;
     * for example abc is compared as "abc" with the quotes. Only the first matching configuration
     * is removed, and nothing happens without a context, a name or saved networks.
     */
    private synchronized void forgetUnconfiguredDeviceConnection(String SoftAPDisplayName) {

        if (AllPlayManager.mAppContext == null) {
            Log.w(LOG_TAG, "[forgetUnconfiguredDeviceConnection] Failed. context null.");
            return;
        }

        if (SoftAPDisplayName == null || SoftAPDisplayName.isEmpty()) {
            Log.w(LOG_TAG, "[forgetUnconfiguredDeviceConnection] Failed. SSID not correct. " + SoftAPDisplayName);
            return;
        }

        String forgetSSID = "\"" + SoftAPDisplayName + "\"";
        Log.d(LOG_TAG, "[forgetUnconfiguredDeviceConnection] SSID = " + forgetSSID);

        WifiManager wifiManager = (WifiManager) AllPlayManager.mAppContext.getSystemService(Context.WIFI_SERVICE);

        // Get current configured networks' information.
        List<WifiConfiguration> currentConfiguredNetworkList = wifiManager.getConfiguredNetworks();
        if (currentConfiguredNetworkList == null || currentConfiguredNetworkList.size() == 0) {
            Log.w(LOG_TAG, "[forgetUnconfiguredDeviceConnection] Failed. WifiConfiguration not accessible. " + currentConfiguredNetworkList);
            return;
        }

        // Iterate through configured networks.
        for (WifiConfiguration individualConfig : currentConfiguredNetworkList) {
            // Each saved SSID is logged only while the debug flag is on.
            if (AllPlayUtils.isDebugFlagOn()){
                Log.d(LOG_TAG, "[forgetUnconfiguredDeviceConnection] individualConfig.SSID = " + individualConfig.SSID);
            }
            if (individualConfig.SSID == null || individualConfig.SSID.isEmpty()) {
                continue;
            }
            if (individualConfig.SSID.equals(forgetSSID)) {
                Log.d(LOG_TAG, "[forgetUnconfiguredDeviceConnection] reached networkId     = " + individualConfig.networkId);
                Log.d(LOG_TAG, "[forgetUnconfiguredDeviceConnection] reached SSID          = " + individualConfig.SSID);
                // Get network id.
                int netId = individualConfig.networkId;

                // Remove network.
                boolean result = wifiManager.removeNetwork(netId);
                Log.d(LOG_TAG, "[forgetUnconfiguredDeviceConnection] Remove Network Result = " + result);
                break;
            }
        }
    }

    public boolean isNeededToStopAllPlaySDKImmediately() {
        return mIsNeededToStopAllPlaySDKImmediately;
    }

    /**
     * Restores the captive portal setting first in every case and drops the cached onboardee
     * device. A null id falls back to dropping the phone's Wi-Fi link using the cached soft AP
     * name. Otherwise the device must exist, be unonboarded and be connected, and each failed
     * check is broadcast as an error.
     */
    public synchronized void disconnectFromUnconfiguredDevice(String deviceId) {
        Log.d(LOG_TAG, " [disconnectFromUnconfiguredDevice] deviceID = " + deviceId);

        // Restore the captive portal setting saved before connecting.
        AllPlayUtils.resumeCaptivePortalStateToSettings(mAppContext);

        // Get device SoftAPDisplayName.
        String deviceSoftApDisplayName = null;
        if (mCachedOnboardeeDevice != null) {
            deviceSoftApDisplayName = mCachedOnboardeeDevice.getSoftAPDisplayName();
            Log.d(LOG_TAG, " [disconnectFromUnconfiguredDevice] CachedOnboardeeDevice SSID = " + deviceSoftApDisplayName);
        }
        mCachedOnboardeeDevice = null;

        if (deviceId == null) {
            removeUnconfiguredDeviceConnection( deviceSoftApDisplayName );
            return;
        }

        Device device = queryDeviceById(deviceId);
        // Validate parameter.
        if (device == null) {
            Log.w(LOG_TAG, " [disconnectFromUnconfiguredDevice] device is null");
            connectToUnconfiguredDeviceEventCallback(device, Error.INVALID_PLAYER);
        } else if (device.isOnboarded()) {  // Ensure device is not configured.
            Log.w(LOG_TAG, " [disconnectFromUnconfiguredDevice] device is already configured");
            connectToUnconfiguredDeviceEventCallback(device, Error.INVALID_PLAYER);
        } else {
            if (device.hasValidConnection()) {
                // Perform disconnect.
                Log.d(LOG_TAG, " [disconnectFromUnconfiguredDevice] disconnecting device");
                // The saved soft AP network is forgotten whatever disconnect returns; only a
                // failed result is broadcast from here.
                Error connectResult = device.disconnect();

                Log.d(LOG_TAG, " [disconnectFromUnconfiguredDevice] disconnecting device, result = " + connectResult);
                forgetUnconfiguredDeviceConnection(device.getSoftAPDisplayName());
                if (Error.NONE != connectResult) {
                    Log.w(LOG_TAG, " [disconnectFromUnconfiguredDevice] disconnecting failed. Error = " + connectResult);
                    connectToUnconfiguredDeviceEventCallback(device, connectResult);
                }
            } else {
                Log.w(LOG_TAG, " [disconnectFromUnconfiguredDevice] device has no connection.");
                connectToUnconfiguredDeviceEventCallback(device, Error.NOT_CONNECTED);
            }
        }
    }

    /**
     * The device must exist and not be onboarded, or INVALID_PLAYER is broadcast. An already
     * connected device gets an immediate NONE report. Otherwise captive portal detection is saved
     * and switched off before connecting, and the device is cached even when connect fails; only a
     * failed connect is broadcast here.
     */
    public synchronized void connectToUnconfiguredDevice(String deviceId) {

        Log.d(LOG_TAG, " [connectToUnconfiguredDevice] displayName = " + deviceId);

        Device device = queryDeviceById(deviceId);

        // Validate parameter.
        if (device == null) {
            connectToUnconfiguredDeviceEventCallback(device, Error.INVALID_PLAYER);
            Log.w(LOG_TAG, " [connectToUnconfiguredDevice] device is null");
        } else if (device.isOnboarded()) {  // Ensure device is not configured.
            connectToUnconfiguredDeviceEventCallback(device, Error.INVALID_PLAYER);
            Log.w(LOG_TAG, " [connectToUnconfiguredDevice] device is already configured");
        } else {
            if (!device.hasValidConnection()) {
                // Perform connect.
                Log.d(LOG_TAG, " [connectToUnconfiguredDevice] connecting device");

                // Keep the system from auto-connecting to a captive portal while connected to the device.
                AllPlayUtils.saveCaptivePortalStateFromSettings(mAppContext);
                AllPlayUtils.setCaptivePortalStateToSettings(mAppContext, false);

                Error connectResult = device.connect();
                Log.d(LOG_TAG, " [connectToUnconfiguredDevice] connecting device, result = " + connectResult);
                mCachedOnboardeeDevice = device;
                Log.d(LOG_TAG, " [connectToUnconfiguredDevice] device SSID = " + mCachedOnboardeeDevice.getSoftAPDisplayName());
                // Check for errors.
                if (Error.NONE != connectResult) {
                    Log.w(LOG_TAG, " [connectToUnconfiguredDevice] connecting device failed. Error = " + connectResult);

                    connectToUnconfiguredDeviceEventCallback(device, connectResult);
                }
            } else {
                connectToUnconfiguredDeviceEventCallback(device, Error.NONE);
                Log.w(LOG_TAG, " [connectToUnconfiguredDevice] device connected already");
            }
        }
    }

    /**
     * A NONE result clears the cached onboardee device; error results leave it. A null device is
     * sent as an empty IDevice so the broadcast always carries one.
     */
    public synchronized void connectToUnconfiguredDeviceEventCallback(Device device, Error error) {
        Log.d(LOG_TAG, "[connectToUnconfiguredDeviceEventCallback] Error = " + error);

        if (Error.NONE == error) {
            mCachedOnboardeeDevice = null;
        }

        // Broadcast through service.
        EventCallback.Builder builder = new EventCallback.Builder();
        builder.type = EventCallback.BROADCAST_TYPE.CONNECT_UNCONFIGURED_DEVICE;
        if (device != null) {
            builder.device = AllPlayUtils.convertToParcelableDevice(device);
        } else {
            builder.device = new IDevice();
        }
        builder.errorEvent = AllPlayUtils.convertToClientErrorMode(error);
        allPlayService.broadcast(builder);
    }

    /**
     * Checks in order that the device exists, is not onboarded, is connected and supports
     * onboarding; each failure broadcasts an empty list with its error. Only when all pass does
     * the device scan start, with the result arriving in ScanCallback.
     */
    public synchronized void scanDeviceWifiList(String deviceId) {
        Device device = queryDeviceById(deviceId);

        // Validate parameter.
        if (device == null) {
            scanDeviceWifiListEventCallback(null, Error.INVALID_PLAYER);
            Log.d(LOG_TAG, " [scanDeviceWifiList] device is null");
        } else {  // Ensure device is not configured.
            if (device.isOnboarded()) {
                scanDeviceWifiListEventCallback(null, Error.INVALID_PLAYER);
                Log.d(LOG_TAG, " [scanDeviceWifiList] device is already configured");
            } else {
                if (!device.hasValidConnection()) {
                    scanDeviceWifiListEventCallback(null, Error.NOT_CONNECTED);
                    Log.d(LOG_TAG, " [scanDeviceWifiList] device not connected");
                }
                else {
                    // Ensure device supports onboarding.
                    if (!device.isOnboardingSupported()) {
                        scanDeviceWifiListEventCallback(null, Error.NOT_SUPPORTED);
                        Log.d(LOG_TAG, " [scanDeviceWifiList] Not support onboarding");
                    } else {
                        Log.d(LOG_TAG, " [scanDeviceWifiList] Start scan AllPlay wifi list");
                        device.updateScanInfoListAsync(new ScanCallback(device));
                    }
                }
            }
        }
    }

    /**
     * Holds the scanned device so the list can be read from it once the SDK reports completion.
     */
    private class ScanCallback implements IStatusCallback {

        public Device mDeviceToScan = null;

        public ScanCallback(Device device) {
            mDeviceToScan = device;
        }

        @Override
        public void onComplete(Error error) {
            Log.d(LOG_TAG, " [onComplete] Error = " + error);

            // The scan list is read from the device only on success; any error is broadcast with
            // an empty list.
            if (Error.NONE == error) {
                // Retrieve available networks.
                List<ScanInfo> networks = mDeviceToScan.getScanInfoList();

                scanDeviceWifiListEventCallback(networks, error);
            } else {
                Log.d(LOG_TAG, " [onComplete] something wrong, Error = " + error);
                scanDeviceWifiListEventCallback(null, error);
            }
        }
    }

    /**
     * A null list is sent as an empty list so clients always receive one.
     */
    public synchronized void scanDeviceWifiListEventCallback(List<ScanInfo> list, Error error) {
        // Broadcast through service.
        EventCallback.Builder builder = new EventCallback.Builder();
        builder.type = EventCallback.BROADCAST_TYPE.SCAN_DEVICE_WIFI_LIST;
        if (null == list) {
            builder.scanInfoList = new ArrayList<IScanInfo>();
        } else {
            builder.scanInfoList = AllPlayUtils.convertToParcelableScanInfoList(list);
        }
        builder.errorEvent = AllPlayUtils.convertToClientErrorMode(error);
        allPlayService.broadcast(builder);
    }

    /**
     * Restores the captive portal setting saved by connectToUnconfiguredDevice before anything
     * else. Then checks the parameters and that the device exists, is not onboarded, is connected
     * and supports onboarding, broadcasting a REQUEST-coded error with a message for the first
     * failure. If every check passes, it starts onboarding to the chosen network, with the result
     * arriving in OnboardingCallback.
     */
    public synchronized void onboarding(String deviceId, IScanInfo scanInfo, String pwd) {

        // Restore the captive portal setting saved before connecting.
        AllPlayUtils.resumeCaptivePortalStateToSettings(mAppContext);

        // Validate parameter.
        if (AllPlayUtils.isStringEmpty(deviceId) || scanInfo == null || AllPlayUtils.isStringEmpty(scanInfo.getSSID())) {
            onboardingEventCallback(null, Error.FORMAT, OnboardingError.OnboardingErrorCode.REQUEST, "missing params");
            Log.d(LOG_TAG, " [onboarding] missing params");
        } else {
            // Obtain device.
            Device device = queryDeviceById(deviceId);

            // Validate parameter.
            if (device == null) {
                onboardingEventCallback(device, Error.INVALID_PLAYER, OnboardingError.OnboardingErrorCode.REQUEST, "device is null");
                Log.d(LOG_TAG, " [onboarding] device is null");
            } else {  // Ensure device is not configured.
                if (device.isOnboarded()) {
                    onboardingEventCallback(device, Error.INVALID_PLAYER, OnboardingError.OnboardingErrorCode.REQUEST, "device is already configured");
                    Log.d(LOG_TAG, " [onboarding] device is already configured");
                } else {
                    if (!device.hasValidConnection()) {
                        onboardingEventCallback(device, Error.NOT_CONNECTED, OnboardingError.OnboardingErrorCode.REQUEST, "device not connected");
                        Log.d(LOG_TAG, " [onboarding] device not connected");
                    } else {
                        // Ensure device supports onboarding.
                        if (!device.isOnboardingSupported()) {
                            onboardingEventCallback(device, Error.NOT_SUPPORTED, OnboardingError.OnboardingErrorCode.REQUEST, "Not support onboarding");
                            Log.d(LOG_TAG, " [onboarding] Not support onboarding");
                        } else {
                            // Perform onboarding.
                            Log.d(LOG_TAG, " [onboarding] IScanInfo SSID: " + scanInfo.getSSID() + ", AuthType: " + scanInfo.getAuthTypeValue());
                            // Rebuilds the SDK's ScanInfo from the client parcel, converting the
                            // numeric auth type through AllPlayUtils.
                            ScanInfo thisScanInfo = new ScanInfo(scanInfo.getSSID(), AllPlayUtils.convertAuthTypeValueToAuthType(scanInfo.getAuthTypeValue()), scanInfo.getIsHiddenNetwork());
                            Log.d(LOG_TAG, " [onboarding] Start to onboard device to SSID: " +thisScanInfo.SSID+ ", AuthType: " + thisScanInfo.authType.name());
                            device.onboardAsync(thisScanInfo, pwd, new OnboardingCallback());
                        }
                    }
                }
            }

        }
    }

    /**
     * Reports onboarding completion against the cached onboardee device, not the device passed to
     * onboarding; if that cache is null, an empty IPlayer is sent.
     */
    private class OnboardingCallback implements IOnboardingCallback {

        @Override
        public void onComplete(Error error, OnboardingError.OnboardingErrorCode errorCode) {
            Log.d(LOG_TAG, " [onComplete] Error = " + error + ", ErrorCode = " + errorCode);

            // On NOT_CONNECTED the saved soft AP network is forgotten so the phone does not rejoin
            // it.
            if (error == Error.NOT_CONNECTED && mCachedOnboardeeDevice != null) {
                forgetUnconfiguredDeviceConnection(mCachedOnboardeeDevice.getSoftAPDisplayName());
            }

            onboardingEventCallback(mCachedOnboardeeDevice, error, errorCode, "");
        }
    }

    /**
     * Broadcasts type ONBOARDING; a null device becomes an empty IPlayer, otherwise the device is
     * paired with its player through deviceToPlayer.
     */
    public synchronized void onboardingEventCallback(Device device, Error errorEvent, OnboardingError.OnboardingErrorCode errorCode, String message) {
        // Broadcast through service.
        EventCallback.Builder builder = new EventCallback.Builder();
        builder.type = EventCallback.BROADCAST_TYPE.ONBOARDING;
        if (device != null) {
            builder.player = AllPlayUtils.convertToParcelablePlayer(device, deviceToPlayer(device));
        } else {
            builder.player = new IPlayer();
        }
        builder.errorEvent = AllPlayUtils.convertToClientErrorMode(errorEvent);
        builder.errorCode = AllPlayUtils.convertToClientOnboardingErrorCodeMode(errorCode);
        builder.message = message;
        Log.d(LOG_TAG, "[onboardingEventCallback] ErrorEvent = "+builder.errorEvent + ", ErrorCode = "+builder.errorCode);
        allPlayService.broadcast(builder);
    }

    /**
     * Never returns null; a null SDK list becomes an empty one.
     */
    private List<Zone> getAllZones() {

        Log.d(LOG_TAG, " [getAllZones]+");

        List<Zone> zones = mPlayerManager.getAvailableZones();

        if (zones == null) {
            zones = new ArrayList<Zone>();
        }

        Log.d(LOG_TAG, " [getAllZones]-");

        return zones;
    }

    /**
     * Finds the first zone containing a player with the same Wi-Fi or Ethernet MAC address as the
     * given one; IDs are not compared. Null input or no match gives null.
     */
    public Zone queryZoneByPlayer(Player player) {

        Zone zone = null;

        if(player != null){

            Log.d(LOG_TAG, " [queryZoneByPlayer]+ playerId = " + player.getID());

            List<Zone> zones = getAllZones();
            if(zones != null){
                for(Zone zoneEntry : zones){

                    List<Player> players = zoneEntry.getPlayers();
                    if (players != null) {
                        for (Player playerEntry : players) {
                            if(isTheSamePlayer(playerEntry, player)){
                                return zoneEntry;
                            }
                        }
                    }
                }

                Log.d(LOG_TAG, " [queryZoneByPlayer]-");
            }
        }

        return zone;
    }

    /**
     * Uses non-short-circuit OR, so both MAC comparisons always run.
     */
    public boolean isTheSamePlayer(Player source, Player target){

        boolean isWifiMacAddressEqual = compareWifiMacAddress(source, target);
        boolean isEthernetMacAddressEqual = compareEthernetMacAddress(source, target);

        boolean result = (isWifiMacAddressEqual | isEthernetMacAddressEqual);

        return result;
    }

    /**
     * Maps both players to devices and compares their Wi-Fi MAC addresses; a missing device on
     * either side gives false.
     */
    public boolean compareWifiMacAddress(Player source, Player target){

        boolean result = false;

        if(source == null || target == null) return result;

        Device sourceDevice = playerToDevice(source);
        Device targetDevice = playerToDevice(target);
        if(sourceDevice != null
                && targetDevice != null){
            String sourceWifiAddress = sourceDevice.getWifiMacAddress();
            String targetWifiAddress = targetDevice.getWifiMacAddress();
            result = isTheSameMacAddress(sourceWifiAddress, targetWifiAddress);
        }

        return result;
    }

    /**
     * Same as compareWifiMacAddress, using the Ethernet MAC addresses.
     */
    public boolean compareEthernetMacAddress(Player source, Player target){

        boolean result = false;

        if(source == null || target == null) return result;

        Device sourceDevice = playerToDevice(source);
        Device targetDevice = playerToDevice(target);
        if(sourceDevice != null
                && targetDevice != null){
            String sourceEthernetAddress = sourceDevice.getEthernetMacAddress();
            String targetEthernetAddress = targetDevice.getEthernetMacAddress();
            result = isTheSameMacAddress(sourceEthernetAddress, targetEthernetAddress);
        }

        return result;
    }

    /**
     * True only when both addresses are non-empty and equal, so two devices that both lack an
     * address never count as the same.
     */
    public boolean isTheSameMacAddress(String sourceAddress, String targetAddress){

        boolean result = false;

        if(sourceAddress == null || targetAddress == null) return result;

        if(AllPlayUtils.isStringEmpty(sourceAddress)
                || AllPlayUtils.isStringEmpty(targetAddress)){
            return result;
        }else{
            if (sourceAddress.equals(targetAddress)) {
                result = true;
            }
        }

        return result;
    }

    public synchronized String replaceP2pLPCMUrl(String url){

        String localDirectIp = "";

        if(AllPlayUtils.isStringEmpty(localDirectIp)){
            Log.d(LOG_TAG, " [replaceP2pLPCMUrl] localDirectIp = null or empty");
            return "";
        }else{
            return url.replace(AllPlayUtils.P2P_SERVER_IP, localDirectIp);
        }
    }


    /**
     * Same shape as onboardingEventCallback but with broadcast type ONBOARD; clients tell the two
     * flows apart by type.
     */
    public synchronized void onboardEventCallback(Device device, Error errorEvent, OnboardingError.OnboardingErrorCode errorCode, String message) {
        // Broadcast through service.
        EventCallback.Builder builder = new EventCallback.Builder();
        builder.type = EventCallback.BROADCAST_TYPE.ONBOARD;
        if (device != null) {
            builder.player = AllPlayUtils.convertToParcelablePlayer(device, deviceToPlayer(device));
        } else {
            builder.player = new IPlayer();
        }
        builder.errorEvent = AllPlayUtils.convertToClientErrorMode(errorEvent);
        builder.errorCode = AllPlayUtils.convertToClientOnboardingErrorCodeMode(errorCode);
        builder.message = message;
        allPlayService.broadcast(builder);
    }

    /**
     * Schedules the timeout sweep first: 30 s when called in time, 50 s otherwise. A null device,
     * a device without a valid connection, or one with no queued entry is removed from the queue
     * and reported as INVALID_PLAYER. Otherwise OnboardTask runs with the network, password and
     * name stored by addOnboardToDeviceConnectingQueue.
     */
    public synchronized void onboard(Device device, boolean areYouInTime) {
        if (areYouInTime) {
            toClearTimeoutDeviceConnection(CONNECTING_TYPE.ONBOARD, false);
        } else {
            toClearTimeoutDeviceConnection(CONNECTING_TYPE.ONBOARD, true);
        }
        if (device == null) {
            Log.d(LOG_TAG, " [onboard] device is null");

            finishedDeviceConnection(CONNECTING_TYPE.ONBOARD, device);

            onboardEventCallback(null, Error.INVALID_PLAYER, OnboardingError.OnboardingErrorCode.REQUEST, "device is null");

        } else {
            if (!device.hasValidConnection()) {
                Log.d(LOG_TAG, " [onboard] device is not connected");

                finishedDeviceConnection(CONNECTING_TYPE.ONBOARD, device);

                onboardEventCallback(device, Error.INVALID_PLAYER, OnboardingError.OnboardingErrorCode.REQUEST, "device is not connected");

            } else {

                Log.d(LOG_TAG, " [onboard] onboarding");

                DeviceConnection found = returnDeviceConnectionInQueueByType(CONNECTING_TYPE.ONBOARD, device);
                if (found == null) {
                    Log.d(LOG_TAG, " [onboard] connection is missing");
                    finishedDeviceConnection(CONNECTING_TYPE.ONBOARD, device);
                    onboardEventCallback(device, Error.INVALID_PLAYER, OnboardingError.OnboardingErrorCode.REQUEST, "connection is missing");
                } else {
                    new OnboardTask(device, found.scanInfo, found.pwd, this, found.deviceName).execute();
                }
            }
        }
    }

    public IHttpLPCMServiceBinder getHttpLPCMBinder() {
        return stub;
    }

    /**
     * Stores the binder in the static field and passes it on to the controller listener, which
     * keeps its own reference from init.
     */
    public void setHttpLPCMBinder(IHttpLPCMServiceBinder b){
        AllPlayManager.stub = b;
        mAllPlayListener.setHttpLPCMBinder(stub);
    }

    public List<IPlayer> getAvailableP2PPlayers(){

        Log.d(LOG_TAG, " [getAvailableP2PPlayers]+");
        List<IPlayer> players = new ArrayList<IPlayer>();
        Log.d(LOG_TAG, " [getAvailableP2PPlayers]-");

        return players;
    }

    /**
     * Scans a copy of the queue, so a concurrent add or remove cannot interrupt the loop.
     */
    public boolean isDeviceInConnecting(Device device) {
        for (DeviceConnection connection : new ArrayList<DeviceConnection>(onboardQueue)) {
            if (connection.isTheSameDevice(device)) {
                Log.d(LOG_TAG, "[isDeviceInConnecting] [ONBOARD] device is already onboard connecting. device = "
                        + AllPlayUtils.getLeadPlayerMacAddress(device));
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a new entry; call this before onboard, which looks the entry up by device.
     */
    public void addOnboardToDeviceConnectingQueue(Device device, ScanInfo scanInfo, String pwd, String deviceName) {
        if (onboardQueue != null) {
            onboardQueue.add(createOnboardDeviceConnection(device, scanInfo, pwd, deviceName));
        }
    }

    /**
     * A device already connected at queue time starts as CONNECTED with isCallbacked and
     * isAlreadyConnected set, which puts it under the 25 second timeout rule; others wait for
     * updateDeviceConnection. The start time is taken now.
     */
    private DeviceConnection createOnboardDeviceConnection(Device device, ScanInfo scanInfo, String pwd, String deviceName) {
        DeviceConnection connection = new DeviceConnection();
        connection.mDevice = device;
        connection.scanInfo = scanInfo;
        connection.pwd = pwd;
        connection.deviceName = deviceName;
        if (device.hasValidConnection()) {
            connection.state = ConnectionState.CONNECTED;
            connection.isCallbacked = true;
            connection.isAlreadyConnected = true;
        }
        connection.startConnectingTime = System.currentTimeMillis();
        return connection;
    }

    public void clearCurrentLegacyDeviceConnectionByType(CONNECTING_TYPE type) {
        // Collect first: finishedDeviceConnection() removes from the same queue.
        List<DeviceConnection> timedOut = new ArrayList<>();
        Iterator<DeviceConnection> iterator = iterateQueue(type);
        while (iterator.hasNext()) {
            DeviceConnection connection = iterator.next();
            if (isDeviceConnectionTimeout(type, connection)) {
                timedOut.add(connection);
            }
        }
        for (DeviceConnection connection : timedOut) {
            // Only entries that never reached onboarded get a NOT_CONNECTED report, but every
            // timed-out entry is removed.
            if (connection.mDevice != null && !connection.isOnboarded) {
                onboardEventCallback(connection.mDevice, Error.NOT_CONNECTED, OnboardingError.OnboardingErrorCode.REQUEST,
                        "try connect but device failed to be connected");
            }
            finishedDeviceConnection(type, connection.mDevice);
        }
    }

    /**
     * Elapsed time is in whole seconds. An entry counts as timed out when it is under one second
     * old or its start lies in the future, when it was called back as DISCONNECTED, when it has
     * had no callback for 25 s, or when it was called back after connecting itself for 45 s, or
     * already connected for 25 s. Example: called back CONNECTED, not already connected: kept at
     * 40 s, removed at 45 s.
     */
    private boolean isDeviceConnectionTimeout(CONNECTING_TYPE type, DeviceConnection connection) {
        boolean timeout = false;
        if (connection != null) {
            long start = connection.startConnectingTime;
            long now = System.currentTimeMillis();
            long elapsedSec = (now - start) / 1000;
            if (elapsedSec <= 0) {
                Log.d(LOG_TAG, "[isDeviceConnectionTimeout] timeout <= 0");
                timeout = true;
            } else if (connection.isCallbacked && connection.state == ConnectionState.DISCONNECTED) {
                Log.d(LOG_TAG, "[isDeviceConnectionTimeout] isCallbacked = true, DeviceConnection [" + type + "] "
                        + AllPlayUtils.getLeadPlayerMacAddress(connection.mDevice) + " removed = ( started at "
                        + formatDate(start) + ", ended at " + formatDate(now) + ", state = "
                        + connection.state.name() + ", isCanceled = " + connection.isCanceled
                        + ", isAlreadyConnected = " + connection.isAlreadyConnected + " )");
                timeout = true;
            } else if (elapsedSec >= 25 && !connection.isCallbacked) {
                Log.d(LOG_TAG, "[isDeviceConnectionTimeout] timeout >= 25s and isCallbacked = false, DeviceConnection [" + type
                        + "] " + AllPlayUtils.getLeadPlayerMacAddress(connection.mDevice) + " removed = ( started at "
                        + formatDate(start) + ", ended at " + formatDate(now) + ", state = "
                        + connection.state.name() + ", isCanceled = " + connection.isCanceled
                        + ", isAlreadyConnected = " + connection.isAlreadyConnected + " )");
                timeout = true;
            } else if (elapsedSec >= 45 && connection.isCallbacked && !connection.isAlreadyConnected) {
                Log.d(LOG_TAG, "[isDeviceConnectionTimeout] timeout >= 45s, isCallbacked = true and isAlreadyConnected = false, DeviceConnection ["
                        + type + "] " + AllPlayUtils.getLeadPlayerMacAddress(connection.mDevice)
                        + " removed = ( started at " + formatDate(start) + ", ended at "
                        + formatDate(now) + ", state = " + connection.state.name() + ", isCanceled = "
                        + connection.isCanceled + ", isAlreadyConnected = " + connection.isAlreadyConnected + " )");
                timeout = true;
            } else if (elapsedSec >= 25 && connection.isCallbacked && connection.isAlreadyConnected) {
                Log.d(LOG_TAG, "[isDeviceConnectionTimeout] timeout >= 25s, isCallbacked = true and isAlreadyConnected = true, DeviceConnection ["
                        + type + "] " + AllPlayUtils.getLeadPlayerMacAddress(connection.mDevice)
                        + " removed = ( started at " + formatDate(start) + ", ended at "
                        + formatDate(now) + ", state = " + connection.state.name() + ", isCanceled = "
                        + connection.isCanceled + ", isAlreadyConnected = " + connection.isAlreadyConnected + " )");
                timeout = true;
            }
        }
        return timeout;
    }

    /**
     * Formats a millisecond timestamp for log lines only.
     */
    private String formatDate(long millis) {
        Date date = new Date(millis);
        return sdf.format(date);
    }

    /**
     * Removes only the first entry whose device matches, searching a snapshot and removing from
     * the live list; a null device removes nothing.
     */
    public void finishedDeviceConnection(CONNECTING_TYPE type, Device device) {
        if (device == null) {
            Log.d(LOG_TAG, "[finishedDeviceConnection] type = " + type + ", device == null");
            return;
        }
        Iterator<DeviceConnection> iterator = iterateQueue(type);
        while (iterator != null && iterator.hasNext()) {
            DeviceConnection connection = iterator.next();
            if (connection != null && connection.isTheSameDevice(device)) {
                onboardQueue.remove(connection);
                Log.d(LOG_TAG, "[finishedDeviceConnection] DeviceConnection [" + type + "] "
                        + AllPlayUtils.getLeadPlayerMacAddress(connection.mDevice) + " finished = ( started at "
                        + formatDate(connection.startConnectingTime) + ", ended at "
                        + formatDate(System.currentTimeMillis()) + ", state = " + connection.state.name()
                        + ", isCanceled = " + connection.isCanceled + ", isAlreadyConnected = "
                        + connection.isAlreadyConnected + " )");
                return;
            }
        }
    }

    /**
     * Records the new state and marks the first matching entry as called back, which moves it from
     * the 25 second no-callback rule to the callback rules of isDeviceConnectionTimeout.
     */
    public void updateDeviceConnection(CONNECTING_TYPE type, Device device, ConnectionState state) {
        if (device == null) {
            Log.d(LOG_TAG, "[updateDeviceConnection] type = " + type + ", device is null");
            return;
        }
        Iterator<DeviceConnection> iterator = iterateQueue(type);
        while (iterator.hasNext()) {
            DeviceConnection connection = iterator.next();
            if (connection.isTheSameDevice(device)) {
                connection.state = state;
                connection.isCallbacked = true;
                Log.d(LOG_TAG, "[updateDeviceConnection] DeviceConnection [" + type + "] "
                        + AllPlayUtils.getLeadPlayerMacAddress(connection.mDevice) + " updateState = ( started at "
                        + formatDate(connection.startConnectingTime) + ", state = " + connection.state.name() + " )");
                return;
            }
        }
    }

    /**
     * True when any queued entry matches the device; a null device gives false.
     */
    public boolean isDeviceConnectionInQueueByType(CONNECTING_TYPE type, Device device) {
        if (device == null) {
            Log.d(LOG_TAG, "[isDeviceConnectionInQueueByType] type = " + type + ", device is null");
            return false;
        }
        Iterator<DeviceConnection> iterator = iterateQueue(type);
        while (iterator.hasNext()) {
            DeviceConnection connection = iterator.next();
            if (connection.isTheSameDevice(device)) {
                Log.d(LOG_TAG, "[isDeviceConnectionInQueueByType] found DeviceConnection [" + type + "] "
                        + AllPlayUtils.getLeadPlayerMacAddress(connection.mDevice));
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first queued entry matching the device, or null; onboard reads its saved network
     * and password.
     */
    public DeviceConnection returnDeviceConnectionInQueueByType(CONNECTING_TYPE type, Device device) {
        if (device == null) {
            Log.d(LOG_TAG, "[returnDeviceConnectionInQueueByType] type = " + type + ", device is null");
            return null;
        }
        Iterator<DeviceConnection> iterator = iterateQueue(type);
        while (iterator.hasNext()) {
            DeviceConnection connection = iterator.next();
            if (connection.isTheSameDevice(device)) {
                Log.d(LOG_TAG, "[returnDeviceConnectionInQueueByType] return DeviceConnection [" + type + "] "
                        + AllPlayUtils.getLeadPlayerMacAddress(connection.mDevice));
                return connection;
            }
        }
        return null;
    }

    /**
     * Logs one entry's start time, state and flags under the caller's tag.
     */
    public void dumpState(String tag, CONNECTING_TYPE type, DeviceConnection connection) {
        if (connection == null) {
            Log.d(tag, "[onDeviceConnectionStateChanged] DeviceConnection == null");
        } else {
            Log.d(tag, "[onDeviceConnectionStateChanged] DeviceConnection [" + type + "] "
                    + AllPlayUtils.getLeadPlayerMacAddress(connection.mDevice) + " dumpState = ( started at "
                    + formatDate(connection.startConnectingTime) + ", state = " + connection.state.name()
                    + ", isCanceled = " + connection.isCanceled + ", isAlreadyConnected = "
                    + connection.isAlreadyConnected + " )");
        }
    }

    /**
     * Like dumpState, but logs the stored state next to a newly reported one.
     */
    public void dumpAlreadyCallbackState(String tag, CONNECTING_TYPE type, DeviceConnection connection, ConnectionState state) {
        if (connection == null) {
            Log.d(tag, "[onDeviceConnectionStateChanged] [alreadyCallback] DeviceConnection == null");
        } else {
            Log.d(tag, "[onDeviceConnectionStateChanged] [alreadyCallback] DeviceConnection [" + type + "] "
                    + AllPlayUtils.getLeadPlayerMacAddress(connection.mDevice) + " dumpState = ( started at "
                    + formatDate(connection.startConnectingTime) + ", oldState = " + connection.state.name()
                    + ", newState = " + state + ", isCanceled = " + connection.isCanceled + ", isAlreadyConnected = "
                    + connection.isAlreadyConnected + " )");
        }
    }

    /**
     * Copies the queue while holding the synchronized list's lock, so the copy is consistent, and
     * returns an iterator over that copy.
     */
    private Iterator<DeviceConnection> iterateQueue(CONNECTING_TYPE type) {
        Iterator<DeviceConnection> iterator = null;
        switch (type) {
            case ONBOARD:
                synchronized (onboardQueue) {
                    iterator = new ArrayList<DeviceConnection>(onboardQueue).iterator();
                }
                break;
            default:
                break;
        }
        return iterator;
    }

    /**
     * The onboarding event listener, linked to this manager in init, for registration with the
     * SDK.
     */
    public IControllerEventListener getOnboardEventListener() {
        return mOnboardEventListener;
    }
}
