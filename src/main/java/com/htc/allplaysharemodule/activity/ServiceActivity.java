/*
 * Base activity that binds to the AllPlay connector for its whole started period and acts as both
 * connection listener and bridge listener. onStart checks whether the requested service type is
 * compatible, then either finishes or binds and registers; onStop undoes the same steps under the
 * same condition, using the shared serviceState field. When a controller arrives, onConnected
 * stores it, marks that permissions were requested and posts to an optional UI handler; the next
 * onResume then finishes the activity unless every permission is granted. Every AllPlayListener
 * callback is an empty hook for subclasses to override.
 */
package com.htc.allplaysharemodule.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.htc.allplaysharemodule.connect.AllPlayConnector;
import com.htc.allplaysharemodule.connect.AllPlayConnector.CompatibilityState;
import com.htc.allplaysharemodule.connect.AllPlayController;
import com.htc.allplaysharemodule.connect.AllPlayListener;
import com.htc.allplaysharemodule.log.Logger;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;
import com.htc.wifidisplay.engine.service.utils.PermissionUtils;

import java.util.List;

public class ServiceActivity extends ThemedActivity
implements AllPlayConnector.ConnectionListener, AllPlayListener
{
    /**
     * Created with the no-argument Handler constructor in onCreate, so it runs on the looper of
     * the thread that calls onCreate; each message goes to onServiceMessage, which subclasses
     * override.
     */
    private class ServiceHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            onServiceMessage(msg);
        }
    }
    
    /**
     * Sends each message to activity.onUiMessage; the activity field must be assigned before any
     * message is dispatched, because handleMessage calls through it with no null check.
     */
    class UiHandler extends Handler
    {
        ServiceActivity activity;
        
        @Override
        public void handleMessage(Message msg)
        {
            activity.onUiMessage(msg);
        }
    }
    
    private static final String logTag = ServiceActivity.class.getSimpleName();
    /**
     * Controller delivered by onConnected; onStop sets it to null, and so does onConnected when it
     * receives a null controller, so callers must check for null before using it.
     */
    protected AllPlayController allPlayService = null;
    
    private HandlerThread handlerThread = null;
    /**
     * Optional handler that subclasses assign; onConnected posts its message only when this is
     * non-null.
     */
    protected UiHandler uiHandler = null;
    /**
     * Created in onCreate, so it exists before onStart binds the service and any callback can use
     * it.
     */
    protected Handler messageHandler = null;
    /**
     * When a subclass sets this to false before onStart, onStart and onStop skip the compatibility
     * check, binding and unbinding entirely; onStop still clears allPlayService.
     */
    protected boolean enabled = true;
    
    /**
     * onStart writes this and onStop reads it to tell whether binding happened, then resets it to
     * UNKNOWN so each start begins fresh.
     */
    private CompatibilityState serviceState = CompatibilityState.UNKNOWN;
    /**
     * Set by onConnected when a non-null controller arrives; the next onResume reads it and then
     * clears it, so the permission check runs once per connection.
     */
    private boolean allPlayPermissionRequested = false;

    /**
     * Indicate which type of service is requested.<br>
     * override this method to return specific service type
     * @return 1 for the AllPlay service, 2 for the Blackfire service
     */
    protected int getServiceType()
    {
        // onStart reads this twice, once to pick the compatibility branch and once for
        // bindServices, so an override should return the same value on both calls.
        return 1;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        if( Logger.debugEnabled )
        {
            Logger.debug(logTag, "onCreate");
        }
        
        // Created before onStart, so it already exists by the time binding starts.
        messageHandler = new ServiceHandler();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        
        if( Logger.debugEnabled )
        {
            Logger.debug(logTag, "onStart");
        }
        
        // With enabled false, nothing below runs: no version check, no bind and no listener
        // registration.
        if( enabled )
        {
            // A type other than 1 or 2 matches no case, so serviceState stays UNKNOWN (its initial
            // value, or the value onStop reset it to); that is not an incompatible state, so
            // binding still goes ahead.
            switch( getServiceType() )
            {
            case 1: // AllPlay service
                
                if( Logger.debugEnabled )
                {
                    Logger.debug(logTag, "onStart, ServiceType.ALLPLAY_SERVICE");
                }
                
                // For type 1 the connector checks the installed service version against this
                // activity and returns a CompatibilityState.
                serviceState = AllPlayConnector.checkServiceVersion(this);
                break;
            case 2: // Blackfire service
                
                if( Logger.debugEnabled )
                {
                    Logger.debug(logTag, "onStart, ServiceType.BLACKFIRE_SERVICE");
                }
                
                // For type 2 no version check is made; the service is assumed compatible.
                serviceState = CompatibilityState.COMPATIBLE;
                break;
            default:
                break;
            }
            
            // Only the two update-required states stop the activity; COMPATIBLE and UNKNOWN both
            // fall through to binding.
            if( serviceState == CompatibilityState.INCOMPATIBLE_UPDATE_HTC_BOOMSOUND_CONNECT ||
                    serviceState == CompatibilityState.INCOMPATIBLE_UPDATE_HTC_CONNECT)
            {
                // Finishes without binding; onStop then sees the same state and skips
                // unregistering, so bind and unbind stay paired.
                finish();
            }
            else
            {
                // This activity is passed as both the context and the connection listener;
                // onConnected arrives later, asynchronously. The bridge listener is registered
                // right after so the AllPlayListener callbacks reach this class.
                AllPlayConnector.getInstance().bindServices(this, this, getServiceType());
                AllPlayConnector.getInstance().registerBridgeListener(this);
            }
        }
        
        if( Logger.debugEnabled )
        {
            Logger.debug(logTag, "onStart");
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        if( Logger.debugEnabled )
            Logger.debug(logTag, "allplayServiceRequestPermission = " +
                    allPlayPermissionRequested);
        
        // True only if onConnected ran since the last resume; otherwise no permission check is
        // made.
        if( allPlayPermissionRequested )
        {
            // If the permission utility reports anything other than GRANTED, the activity finishes
            // instead of running without permissions.
            if( PermissionUtils.checkPermissions(ServiceActivity.this) != PermissionUtils.GRANTED )
            {
                if( Logger.debugEnabled )
                    Logger.debug(logTag, "not all permission granted");
                
                finish();
            }
            else
            {
                if( Logger.debugEnabled )
                    Logger.debug(logTag, "all permission granted");
            }
        }
        
        // Cleared whatever the result, so later resumes skip the check until another onConnected
        // sets it again.
        allPlayPermissionRequested = false;
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        
        if( enabled )
        {
            // Uses the same condition as onStart, so listeners are removed only when they were
            // registered.
            if( serviceState != CompatibilityState.INCOMPATIBLE_UPDATE_HTC_BOOMSOUND_CONNECT &&
                    serviceState != CompatibilityState.INCOMPATIBLE_UPDATE_HTC_CONNECT)
            {
                AllPlayConnector.getInstance().unregisterBridgeListener(this);
                AllPlayConnector.getInstance().unbindListener(this);
            }
            // Reset to UNKNOWN so a later onStart for an unknown service type still binds instead
            // of reusing a stale incompatible state.
            serviceState = CompatibilityState.UNKNOWN;
        }
        // Dropped on every stop, even when enabled is false, so the controller is never held
        // across a stop.
        allPlayService = null;
        
        if( Logger.debugEnabled )
        {
            Logger.debug(logTag, "onStop");
        }
    }
    
    /**
     * Receives every message sent to messageHandler; the base implementation ignores all of them.
     */
    protected void onServiceMessage(Message msg)
    {
    }
    
    /**
     * Receives messages from UiHandler; the base implementation handles no codes, including 10001
     * from onConnected, so subclasses override it to react.
     */
    protected void onUiMessage(Message msg)
    {
        final int what = msg.what;
        
        switch( what )
        {
        default:
            break;
        }
    }
    
    @Override
    public void onConnected(AllPlayController controller)
    {
        if( Logger.debugEnabled )
        {
            Logger.debug(logTag, "onAllPlayServiceConnected");
        }
        
        // A null controller skips the permission flag, but it is still stored below, which clears
        // allPlayService.
        if(controller != null){
            // A connection state of 0 is logged as permission granted and any other value as not
            // granted; either way the flag below is set and onResume makes the real check.
            if( controller.getConnectionState() == 0 )
            {
                if( Logger.debugEnabled )
                    Logger.debug(logTag, "allplay service permission granted");
            }
            else
            {
                if( Logger.debugEnabled )
                    Logger.debug(logTag, "allplay service permission not granted");
            }
            // Consumed by the next onResume, which finishes the activity unless all permissions
            // are granted.
            allPlayPermissionRequested = true;
        }
        
        // Stored before the UI message is posted, so the UI handler's code sees the new controller
        // when it runs.
        allPlayService = controller;
        
        // The message is queued on the handler's looper, so onUiMessage runs later; with no
        // handler assigned, no notification is sent.
        if( uiHandler != null )
        {
            // notify the UI handler that the service is connected
            uiHandler.sendEmptyMessage(10001);
        }
    }

    /**
     * Does nothing, so allPlayService keeps the last controller until onStop clears it.
     */
    @Override
    public void onDisconnected()
    {
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#devicesUpdated(java.util.List)
     */
    @Override
    public void devicesUpdated(List<IZone> zones) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#connectP2pResult(com.htc.wifidisplay.engine.service.parcelable.IPlayer, int)
     */
    @Override
    public void connectP2pResult(IPlayer player, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#zonePlayersListChanged(com.htc.wifidisplay.engine.service.parcelable.IZone, com.htc.wifidisplay.engine.service.parcelable.IPlayer, java.util.List)
     */
    @Override
    public void zonePlayersListChanged(IZone zone, IPlayer player,
                                       List<IPlayer> playerIdList) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#playerDisplayNameChanged(com.htc.wifidisplay.engine.service.parcelable.IPlayer, java.lang.String)
     */
    @Override
    public void playerDisplayNameChanged(IPlayer player, String name) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#setPlayerNameResult(com.htc.wifidisplay.engine.service.parcelable.IPlayer, java.lang.String, int)
     */
    @Override
    public void setPlayerNameResult(IPlayer player, String name, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#playerUpdateStarted(com.htc.wifidisplay.engine.service.parcelable.IPlayer)
     */
    @Override
    public void playerUpdateStarted(IPlayer player) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#zoneIdChanged(com.htc.wifidisplay.engine.service.parcelable.IZone, java.lang.String)
     */
    @Override
    public void zoneIdChanged(IZone zone, String oldzoneId) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#playResult(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void playResult(IZone zone, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#zonePlaybackError(com.htc.wifidisplay.engine.service.parcelable.IZone, int, int, java.lang.String)
     */
    @Override
    public void zonePlaybackError(IZone zone, int errType, int errCode,
                                  String errMsg) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#zonePlayerStateChanged(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void zonePlayerStateChanged(IZone zone, int playerState) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#zonePlaylistChanged(com.htc.wifidisplay.engine.service.parcelable.IZone, java.util.List)
     */
    @Override
    public void zonePlaylistChanged(IZone zone, List<IPlaylistItem> items) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#zoneShuffleStateChanged(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void zoneShuffleStateChanged(IZone zone, int shuffleState) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#playerUpdateAvailable(com.htc.wifidisplay.engine.service.parcelable.IPlayer)
     */
    @Override
    public void playerUpdateAvailable(IPlayer player) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#playerUpdateStatusChanged(com.htc.wifidisplay.engine.service.parcelable.IPlayer, java.lang.String)
     */
    @Override
    public void playerUpdateStatusChanged(IPlayer player, String update) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#zoneRepeatStateChanged(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void zoneRepeatStateChanged(IZone zone, int repeatState) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#pauseResult(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void pauseResult(IZone zone, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#nextResult(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void nextResult(IZone zone, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#prevResult(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void prevResult(IZone zone, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#seekResult(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void seekResult(IZone zone, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#stopResult(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void stopResult(IZone zone, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#factoryResetResult(com.htc.wifidisplay.engine.service.parcelable.IPlayer, int)
     */
    @Override
    public void factoryResetResult(IPlayer player, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#setZoneVolumeResult(java.lang.String, int)
     */
    @Override
    public void setZoneVolumeResult(String zoneId, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#editZoneResult(java.lang.String, int)
     */
    @Override
    public void editZoneResult(String zoneId, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#guestModeResult(int)
     */
    @Override
    public void guestModeResult(int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#createZoneResult(int)
     */
    @Override
    public void createZoneResult(int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#disconnectResult(java.lang.String, int)
     */
    @Override
    public void disconnectResult(String zoneId, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#addItemToEndResult(java.lang.String, int)
     */
    @Override
    public void addItemToEndResult(String zoneId, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#addItemToNextResult(java.lang.String, int)
     */
    @Override
    public void addItemToNextResult(String zoneId, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#updatePlaylistResult(java.lang.String, int)
     */
    @Override
    public void updatePlaylistResult(String zoneId, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#setPlaylistPositionResult(java.lang.String, int)
     */
    @Override
    public void setPlaylistPositionResult(String zoneId, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#setPlayerVolumeResult(java.lang.String, int)
     */
    @Override
    public void setPlayerVolumeResult(String zoneId, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#clearPlaylistResult(java.lang.String, int)
     */
    @Override
    public void clearPlaylistResult(String zoneId, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#setShuffleResult(java.lang.String, int)
     */
    @Override
    public void setShuffleResult(String zoneId, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#setRepeatResult(java.lang.String, int)
     */
    @Override
    public void setRepeatResult(String zoneId, int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#deleteZoneResult(int)
     */
    @Override
    public void deleteZoneResult(int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#connectWifiApResult(java.lang.String, int, int, java.lang.String)
     */
    @Override
    public void connectWifiApResult(String zoneId, int result, int errorCode,
                                    String errMsg) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#playerVolumeStateChanged(com.htc.wifidisplay.engine.service.parcelable.IPlayer, int)
     */
    @Override
    public void playerVolumeStateChanged(IPlayer player, int type) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#disconnectP2pResult(int)
     */
    @Override
    public void disconnectP2pResult(int result) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#lpcmConnectedResult(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void lpcmConnectedResult(IZone zone, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#lpcmDisconnectedResult(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void lpcmDisconnectedResult(IZone zone, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#p2pLpcmResult(com.htc.wifidisplay.engine.service.parcelable.IZone, int)
     */
    @Override
    public void p2pLpcmResult(IZone zone, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#unconfiguredDeviceConnected(com.htc.wifidisplay.engine.service.parcelable.IDevice, int)
     */
    @Override
    public void unconfiguredDeviceConnected(IDevice device, int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#scanDeviceWifiListCompleted(java.util.List, int)
     */
    @Override
    public void scanDeviceWifiListCompleted(List<IScanInfo> result,
            int errorCode) {
        
    }

    /* (non-Javadoc)
     * @see com.htc.allplaysharemodule.connect.AllPlayListener#onboarded(java.lang.String, int, int, java.lang.String)
     */
    @Override
    public void onboarded(String zoneId, int result, int errorCode,
            String message) {
        
    }
}
