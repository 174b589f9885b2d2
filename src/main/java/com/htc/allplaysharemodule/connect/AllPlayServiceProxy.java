package com.htc.allplaysharemodule.connect;

import android.os.RemoteException;

import com.htc.allplaysharemodule.log.Logger;
import com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder;
import com.htc.wifidisplay.engine.service.callback.IAllPlayServiceEventCallback;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Wraps the service binder. Each call is skipped when the binder is null, and a RemoteException is
 * printed, not thrown, so callers only ever see the default return value.
 */
public class AllPlayServiceProxy implements AllPlayController{
    public static int   KIND_0                   = 0;
    public static int   KIND_1                   = 1;
    public static int   KIND_2                   = 2;
    /**
     * KIND_3 and KIND_4 repeat the values of KIND_0 and KIND_1, so a value alone cannot tell these
     * pairs apart.
     */
    public static int   KIND_3                   = 0;
    public static int   KIND_4                   = 1;
    public static int   LEVEL_0                  = 0;
    public static int   LEVEL_1                  = 1;
    public static int   LEVEL_2                  = 2;
    public static int   LEVEL_3                  = 3;
    public static int   LEVEL_4                  = 4;
    public static int   ERROR_0                  = 0;
    public static int   ERROR_1                  = 1;
    public static int   ERROR_2                  = 2;
    public static int   ERROR_3                  = 3;
    public static int   ERROR_4                  = 4;
    public static int   ERROR_5                  = 5;
    public static int   ERROR_6                  = 6;
    public static int   ERROR_7                  = 7;
    public static int   ERROR_8                  = 8;
    public static int   ERROR_9                  = 9;
    public static int   ERROR_10                 = 10;
    public static int   ERROR_11                 = 11;
    public static int   ERROR_12                 = 12;
    public static int   ERROR_13                 = 13;
    public static int   ERROR_14                 = 14;
    public static int   ERROR_15                 = 15;
    public static int   ERROR_16                 = 16;
    public static int   STEP_0                   = 0;
    public static int   STEP_1                   = 1;
    public static int   STEP_2                   = 2;
    public static int   STEP_3                   = 3;
    public static int   STEP_4                   = 4;
    public static int   STEP_5                   = 5;
    public static int   STEP_6                   = 6;
    public static int   STEP_7                   = 7;
    public static int   STEP_8                   = 8;
    public static int   STEP_9                   = 9;
    public static int   STEP_10                  = 10;
    public static int   STEP_11                  = 11;
    public static int   STEP_12                  = 12;
    /**
     * DEFAULT_RESULT is 7, the same number as ERROR_7 and STEP_7, so a caller cannot tell it from
     * those by value.
     */
    public static int   DEFAULT_RESULT           = 7;
    private final static String LOG_TAG = AllPlayServiceProxy.class.getSimpleName();
    private IAllPlayServiceBinder service = null;
    public AllPlayServiceProxy(IAllPlayServiceBinder service) {
        // The binder may be null here; every method then falls back to its default result.
        this.service = service;
        // Guarded so the string concatenation happens only when debug logging is on.
        if (Logger.debugEnabled)
            Logger.debug(LOG_TAG, "mService = " + this.service);
    }
    /**
     * Empty hook; does nothing here.
     */
    protected void onReset(){
        
    }
    /**
     * Registers an event callback with the service.
     * @param callback
     */
    public void addCallback(IAllPlayServiceEventCallback callback) {
        if (service != null) {
            if (Logger.debugEnabled)
                Logger.debug(LOG_TAG, "registerCallback");
            // A failed registration is only logged and printed; the caller is not told and gets no
            // return value to check.
            try {
                service.registerCallback(callback);
            } catch (RemoteException e) {
                if (Logger.debugEnabled)
                    Logger.debug(LOG_TAG, "registerCallback: exception: " + e);
                e.printStackTrace();
            }
        }
    }
    /**
     * Unregisters a callback. Does nothing when the service or the callback is null; a remote
     * failure is only printed.
     */
    public void removeCallback(IAllPlayServiceEventCallback callback) {
        if (Logger.debugEnabled)
            Logger.debug(LOG_TAG, "mService = " + this.service);
        if (service != null) {
            if (Logger.debugEnabled)
                Logger.debug(LOG_TAG, "callback = " + callback);
            if (callback != null) {
                if (Logger.debugEnabled)
                    Logger.debug(LOG_TAG, "unregisterCallback");
                try {
                    service.unregisterCallback(callback);
                } catch (RemoteException e) {
                    if (Logger.debugEnabled)
                        Logger.debug(LOG_TAG, "unregisterCallback: exception: " + e);
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Gets the configured zone list.
     * @return configured zone list, or null if the service is unavailable
     */
    @Override
    public List<IZone> getZoneList(){
        // Null means either no service or a failed remote call; the two cannot be told apart here.
        List<IZone> zone = null;
        if(service!=null)
            try {
                zone = service.getConfiguredZoneList();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return zone;
    }
    /**
     * Edits a zone with the given list of entries.
     * @param zoneId
     *          The ID of the Zone that is being edited.
     * @param path
     *          The list passed to the service.
     */
    @Override
    public void editZone(String zoneId, List<String> path) {
        // Forwards zoneId and path to editZone; with no service nothing happens, and no result or
        // error reaches the caller.
        if(service!=null)
            try {
                service.editZone(zoneId, path);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }
    /**
     * Deletes the zone with the given ID.
     * @param zoneId
     *          The ID of the Zone.
     */
    @Override
    public void deleteZone(String zoneId){
        // No result or error reaches the caller, whether the service is missing or the call fails.
        if(service!=null)
            try {
                service.deleteZone(zoneId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }
    /**
     * Checks if a player is connected.
     * @param playerId
     *          The ID of the player being checked.
     * @return the service's answer, or "false" if the service is unavailable.
     */
    @Override
    public boolean isConnected(String playerId) {
        // False covers no service, a failed remote call and a player that is not connected, alike.
        boolean result = false;
        if(service!=null){
            try {
                result = service.isConnected(playerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Starts the scan and the onboarding scan.
     */
    @Override
    public void startScan(){
        if (service != null) {
            // Both calls share one try, so if startScan throws, startOnboardingScan is never made.
            try {
                Logger.info(AllPlayServiceProxy.LOG_TAG, "Call startScan(),startOnboardingScan()");
                service.startScan();
                service.startOnboardingScan();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Stops the scan and the onboarding scan.
     */
    public void stopScan(){
        if (service != null) {
            // Same shared try: a failure in stopScan means stopOnboardingScan is skipped.
            try {
                service.stopScan();
                service.stopOnboardingScan();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Gets the media item currently playing at the given zone.
     * @param zoneId
     *          The ID of the Zone for which the details are needed. 
     * @return mediaItem
     *          The current playlist item, or null if the service is unavailable.
     */
    @Override
    public IPlaylistItem getCurrentPlaylistItem(String zoneId){
        // Null is also returned when the remote call throws.
        IPlaylistItem item = null;
        if (service != null) {
            try {
                item = service.getCurrentPlaylistItem(zoneId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return item;
    }
    /**
     * Connects to an unconfigured device.
     * 
     * @param playerId
     *          The ID of the unconfigured player to be connected. 
     * @return the service's result, or -1 if the service is unavailable.
     */
    @Override
    public int setupUnconfigured(String playerId){
        // -1 is also returned when the remote call throws, not only when the service is null.
        int result =-1;
        if(service == null)
        {
            if(Logger.debugEnabled)
                Logger.debug(LOG_TAG, "connectToUnconfiguredDevice: service is null");
        }else{
            try {
                result = service.connectToUnconfiguredDevice(playerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Scans for WiFi access points visible to the device.
     * 
     * @param playerId
     *          The ID of the player to be scanned.
     * @return the service's result, or -1 if the service is unavailable.
     */
    @Override
    public int scanDeviceWifiList( String playerId ){
        // A remote failure leaves the result at -1 too, the same as a missing service.
        int result = -1;
        if(service == null)
        {
            if(Logger.debugEnabled)
                Logger.debug(LOG_TAG, "scanDeviceWifiList: service is null");
        }else{
            try {
                result = service.scanDeviceWifiList( playerId );
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Onboards an unconfigured device.
     *  
     * @param playerId
     *          The ID of the unconfigured player to be onboarded. 
     * @param scanInfo
     *          The network to join.
     * @param passwd
     *          The password for the access point.
     * @return the service's result, or -1 if the service is unavailable.
     */
    @Override
    public int onboard( String playerId, IScanInfo scanInfo, String passwd ){
        // playerId, scanInfo and passwd go to onboarding unchanged; a remote failure also yields
        // -1.
        int result = -1;
        if(service == null)
        {
            if(Logger.debugEnabled)
                Logger.debug(LOG_TAG, "onboarding: service is null");
        }else{
            try {
                result = service.onboarding( playerId, scanInfo, passwd );
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Disconnects from an unconfigured device.
     *  
     *  @param playerId
     *          The ID of the player that was previously connected.
     *  @return the service's result, or -1 if the service is unavailable.
     */
    @Override
    public int disconnectFromUnconfiguredDevice( String playerId ){
        // A remote failure also yields -1, so -1 alone does not show whether the service was
        // reached.
        int result = -1;
        if(service == null)
        {
            if(Logger.debugEnabled)
                Logger.debug(LOG_TAG, "disconnectFromUnconfiguredDevice: service is null");
        }else{
            try {
                result = service.disconnectFromUnconfiguredDevice( playerId );
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Sets the name of a player.
     * @param playerId
     *          The ID of the player whose name is to be set
     * @param name
     *          The name to be set
     */
    @Override
    public void renamePlayer(String playerId, String name){
        // With no service only a debug line is written; the name is not set and the caller is not
        // told.
        if (service == null){
            if(Logger.debugEnabled)
                Logger.debug(LOG_TAG, "setPlayerName: service is null");
        }else{
            try {
                service.setPlayerName( playerId, name);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Gets the list of available players.
     * 
     * @return the list of available players, or null if the service is unavailable.
     */
    @Override
    public List<IPlayer> getPlayers() {
        // Null means no service or a failed remote call, never just an empty list from the
        // service.
        List<IPlayer> players = null;
        if (service != null) {
            try {
                players = service.getAvailablePlayers();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return players;
    }
    /**
     * Gets the list of all zones.
     * @return zones, or null if the service is unavailable.
     */
    @Override
    public List<IZone> getZones(){
        // Uses getAllZoneList, whereas getZoneList uses getConfiguredZoneList; null on no service
        // or a remote failure.
        List<IZone> zones = null;
        if (service != null) {
            try {
                zones = service.getAllZoneList();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return zones;
    }
    /**
     * Switches to the given zone.
     * @param playerId
     *          The ID passed to the service.
     */
    @Override
    public void switchZone(String playerId){
        // Forwards playerId to switchZone; a missing service or a remote failure is not reported
        // to the caller.
        if(service!=null)
            try {
                service.switchZone(playerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }
    // Asks the service to grant permissions; DEFAULT_RESULT when the service is unavailable or fails.
    @Override
    public int getConnectionState(){
        int result = DEFAULT_RESULT;
        if (service == null){
            result = DEFAULT_RESULT;
        }else{
            try {
                result = service.grantPermissions();
            } catch (RemoteException e) {
                e.printStackTrace();
                result = DEFAULT_RESULT;
            }
        }
        return result;
    }
}
