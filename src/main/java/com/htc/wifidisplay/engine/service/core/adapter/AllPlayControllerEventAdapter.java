/*
 * Fans out AllPlay controller SDK events to several client listeners held in a String-keyed map.
 * The adapter implements IControllerEventListener itself, and each callback passes its arguments
 * unchanged to every registered listener. Clients register with addEventListener under a
 * CLIENT_KEY constant and unregister with removeEventListener; a key already present is not
 * replaced. Each dispatch first copies the listeners into a fresh list via mapToList and loops
 * over that copy. After release the map is null: add and remove do nothing, and events reach no
 * one.
 */
package com.htc.wifidisplay.engine.service.core.adapter;

import com.htc.wifidisplay.engine.service.LPCMCallbackOnLPCMStartF;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.qualcomm.qce.allplay.controllersdk.ConnectionState;
import com.qualcomm.qce.allplay.controllersdk.Device;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerEventListener;
import com.qualcomm.qce.allplay.controllersdk.LoopMode;
import com.qualcomm.qce.allplay.controllersdk.OnboardingState;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.Playlist;
import com.qualcomm.qce.allplay.controllersdk.ShuffleMode;
import com.qualcomm.qce.allplay.controllersdk.UpdateStatus;
import com.qualcomm.qce.allplay.controllersdk.UserPassword;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllPlayControllerEventAdapter implements IControllerEventListener {
    
    // Key for clientEventListener
    public static final String CLIENT_KEY_ALLPLAY_SERVICE = "CLIENT_KEY_ALLPLAY_SERVICE";
    /**
     * Keys are compared with equals in the HashMap, so each constant is one registration slot; a
     * second client using the same key is ignored by addEventListener.
     */
    public static final String CLIENT_KEY_HTTPLPCM_SERVICE = "CLIENT_KEY_HTTPLPCM_SERVICE";
    
    public static final String CLIENT_KEY_P2P_CONNECT = "CLIENT_KEY_P2P_CONNECT";
    public static final String CLIENT_KEY_P2P_DISCONNECT = "CLIENT_KEY_P2P_DISCONNECT";
    public static final String CLIENT_KEY_P2P_LPCM = "CLIENT_KEY_P2P_LPCM";
    public static final String CLIENT_KEY_ONBOARD = "CLIENT_KEY_ONBOARD";
    
    /**
     * Holds at most one listener per key; release sets it to null, after which each method here
     * treats it as empty.
     */
    public Map<String, IControllerEventListener> map;
    
    
    /**
     * Starts empty, so events dispatched before any addEventListener reach no listener.
     */
    public AllPlayControllerEventAdapter() {
        
        map = new HashMap<String, IControllerEventListener>();
    }
    
    /**
     * Must run at most once: a second call reaches map.clear() on null and throws
     * NullPointerException. Nothing recreates the map, so the adapter cannot take listeners after
     * this.
     */
    public void release() {
        
        map.clear();
        map = null;
    }
    
    
    /**
     * Returns false once release has nulled the map instead of throwing; otherwise it is a plain
     * containsKey lookup.
     */
    public boolean isEventListenerExisted(String key) {

        if (map == null) {
            return false;
        }
        
        return map.containsKey(key);
    }
    
    /**
     * The first registration for a key wins. For example, adding listener a then listener b under
     * CLIENT_KEY_ONBOARD leaves a registered and drops b without telling the caller. Keys that
     * AllPlayUtils.isStringEmpty rejects, and null listeners, are ignored.
     */
    public void addEventListener(String key, IControllerEventListener listener) {
        
        if (!AllPlayUtils.isStringEmpty(key) && listener != null) {
            
            // isEventListenerExisted already returns false for a null map, which would let a
            // released map through to put; the map != null test stops that.
            if (!isEventListenerExisted(key) && map != null) {
                map.put(key, listener);
            }
        }
    }
    
    /**
     * Removing an absent or empty key does nothing; only the entry under that exact key goes, and
     * other clients keep receiving events.
     */
    public void removeEventListener(String key) {
        
        if (!AllPlayUtils.isStringEmpty(key) && isEventListenerExisted(key)) {
            
            // isEventListenerExisted returning true implies the map was non-null, so this branch
            // runs against a live map.
            if (map != null) {
                map.remove(key);
            }
        }
    }
    
    /**
     * Builds a new ArrayList of the current listeners on each call, so the callbacks below iterate
     * a copy: a listener added or removed during dispatch affects the next event, not the one in
     * progress. Order follows HashMap iteration, not registration order. Returns an empty list,
     * never null, when the map is null or empty.
     */
    public List<IControllerEventListener> mapToList() {
        
        List<IControllerEventListener> itemList = new ArrayList<IControllerEventListener>();
        
        if (map != null && !map.isEmpty() && !map.values().isEmpty()) {
            
            Iterator<IControllerEventListener> iterator = map.values().iterator();
            
            if (iterator != null) {
                
                while (iterator.hasNext()) {
                    itemList.add(iterator.next());
                }
            }
        }
        return itemList;
    }
    
    //---------------------------------------
    //  IControllerEventListener 
    //---------------------------------------
    @Override
    public void onPlayerDisplayNameChanged(Player player, String displayName) {

        // Each forwarding method follows this pattern: take a snapshot via mapToList, then call
        // each listener in turn. An exception from one listener propagates out, and the listeners
        // after it in the snapshot are not called for that event.
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            // Listeners run synchronously on whatever thread delivers this callback; the adapter
            // posts nothing and does not switch threads.
            listener.onPlayerDisplayNameChanged(player, displayName);
        }
    }

    @Override
    public void onPlayerVolumeStateChanged(Player player, int newVolume) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onPlayerVolumeStateChanged(player, newVolume);
        }
    }

    @Override
    public void onZoneAdded(Zone zone) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onZoneAdded(zone);
        }
    }

    /**
     * Listeners that index zones by id receive both the Zone object and its new id in the same
     * call.
     */
    @Override
    public void onZoneIDChanged(Zone zone, String newZoneId) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onZoneIDChanged(zone, newZoneId);
        }
    }

    @Override
    public void onZoneLoopStateChanged(Zone zone, LoopMode loop) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onZoneLoopStateChanged(zone, loop);
        }
    }

    /**
     * Both the int err and the Error code pass through as given; the adapter neither interprets
     * nor maps them.
     */
    @Override
    public void onZonePlaybackError(Zone zone, int err, Error code, String msg) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onZonePlaybackError(zone, err, code, msg);
        }
    }

    @Override
    public void onZonePlayerStateChanged(Zone zone, PlayerState oldState) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onZonePlayerStateChanged(zone, oldState);
        }
    }

    @Override
    public void onZonePlayersListChanged(Zone zone) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onZonePlayersListChanged(zone);
        }
    }

    /**
     * Every listener receives the same Playlist reference, with no copy made per listener.
     */
    @Override
    public void onZonePlaylistChanged(Zone zone, Playlist playlist) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onZonePlaylistChanged(zone, playlist);
        }
    }

    @Override
    public void onZoneRemoved(Zone zone) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onZoneRemoved(zone);
        }
    }

    @Override
    public void onZoneShuffleStateChanged(Zone zone, ShuffleMode shuffle) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onZoneShuffleStateChanged(zone, shuffle);
        }
    }

    @Override
    public void onPlayerInterruptibleChanged(Player player, boolean isInterruptible) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onPlayerInterruptibleChanged(player, isInterruptible);
        }
    }

    @Override
    public void onPlayerVolumeEnabledChanged(Player player, boolean isVolumeEnabled) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onPlayerVolumeEnabledChanged(player, isVolumeEnabled);
        }
    }

    /**
     * No event history is kept, so a listener registered after a device appeared does not receive
     * this call for that device.
     */
    @Override
    public void onDeviceAdded(Device device) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDeviceAdded(device);
        }
    }

    @Override
    public void onDeviceAutoUpdateChanged(Device device, boolean updateStarted) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDeviceAutoUpdateChanged(device, updateStarted);
        }
    }

    /**
     * All five battery arguments reach listeners untouched, with no range check on levelper or on
     * the mode and type codes.
     */
    @Override
    public void onDeviceBatteryStatusChanged(Device device, boolean charging, int levelper, 
            int chargemode, int batType) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDeviceBatteryStatusChanged(device, charging, levelper, chargemode, batType);
        }
    }

    /**
     * The snapshot is taken per event, so a listener removed while an earlier event was being
     * dispatched does not receive this one.
     */
    @Override
    public void onDeviceConnectionStateChanged(Device device, ConnectionState st) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDeviceConnectionStateChanged(device, st);
        }
    }

    @Override
    public void onDeviceDisplayNameChanged(Device device, String dname) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDeviceDisplayNameChanged(device, dname);
        }
    }

    @Override
    public UserPassword onDevicePasswordRequested(Device device) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDevicePasswordRequested(device);
        }
        
        return null;
    }

    @Override
    public void onDeviceRemoved(Device device) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDeviceRemoved(device);
        }
    }

    @Override
    public void onDeviceUpdateAvailable(Device device) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDeviceUpdateAvailable(device);
        }
    }

    @Override
    public void onDeviceUpdateStarted(Device device) {

        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDeviceUpdateStarted(device);
        }
    }

    @Override
    public void onDeviceUpdateStatusChanged(Device device, UpdateStatus us) {

        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDeviceUpdateStatusChanged(device, us);
        }
    }

    @Override
    public void onDeviceUpdatePhysicalRebootRequired(Device device) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDeviceUpdatePhysicalRebootRequired(device);
        }
    }

    @Override
    public void onDeviceUpdateProgressChanged(Device device, double progress) {

        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onDeviceUpdateProgressChanged(device, progress);
        }
    }

    /**
     * The device arrives as an id string rather than a Device, so listeners that need the object
     * must resolve it themselves.
     */
    @Override
    public void onOnboardingStateChanged(String deviceId, OnboardingState state) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onOnboardingStateChanged(deviceId, state);
        }
    }

    @Override
    public void onPlayerPartyModeEnabledChanged(Player player, boolean isPlayerPartyMode) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onPlayerPartyModeEnabledChanged(player, isPlayerPartyMode);
        }
    }

    @Override
    public void onZoneControlsEnabledChanged(Zone zone) {
        
        List<IControllerEventListener> list = mapToList();
        
        for (IControllerEventListener listener : list) {
            listener.onZoneControlsEnabledChanged(zone);
        }
    }

    /**
     * The LPCM start of HttpLPCMService. No client listener (IControllerEventListener) has a part
     * in it, so the event keeps the builder it filled itself.
     */
    public void onLPCMStart(LPCMCallbackOnLPCMStartF event) {
    }
}
