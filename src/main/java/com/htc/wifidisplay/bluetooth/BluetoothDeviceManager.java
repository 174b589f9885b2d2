/*
 * Keeps a lock-guarded map of Bluetooth devices found by discovery, and merges them with the
 * adapter's bonded devices into a caller-supplied map of BluetoothInfo records keyed by address.
 * The map holds only devices with a name and an address that are not bonded and match the A2DP
 * device class. addDevice fills the map as devices arrive, clearDevices empties it and getDevices
 * returns a snapshot. collectAllDevices writes the discovered entries first and then calls
 * collectPairedDevices, so a bonded entry for the same address replaces the discovered one and can
 * carry connection state from the given profile.
 */
package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.vo.BluetoothInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class BluetoothDeviceManager {
    private String tag = "BluetoothDeviceManager";
    private BluetoothAdapter adapter;
    /**
     * Guards every read and write of devices, because the map itself is a plain unsynchronized
     * HashMap.
     */
    private final Object lock = new Object();
    /**
     * Keyed by hardware address, so a device reported several times during one discovery is stored
     * once.
     */
    HashMap<String, BluetoothDevice> devices = new HashMap<String, BluetoothDevice>();
    public BluetoothDeviceManager(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }
    /**
     * Returns null rather than an empty set when no adapter was supplied, and collectPairedDevices
     * checks for that case.
     */
    public Set<BluetoothDevice> getPairedDevices(){
        Set<BluetoothDevice> pairedDevices = null;
        if (adapter != null) {
            pairedDevices = adapter.getBondedDevices();
        }
        return pairedDevices;
    }
    public void clearDevices() {
        synchronized (lock) {
            devices.clear();
        }
    }
    /**
     * Returns true only when the device was newly stored. Bonded devices are turned away here
     * because collectPairedDevices reports them from the adapter's bonded set instead.
     */
    public boolean addDevice(BluetoothDevice device) {
        boolean added = false;
        Log.d(tag, "processBTList "+device);
        if(device == null || device.getName() == null || device.getAddress() == null || device.getBondState() == BluetoothDevice.BOND_BONDED) {
            return added;
        }
        // only add A2DP devices
        if(BluetoothUtils.isA2dpSupported(device)){
            Log.d(tag, "add bt info to list " + device.getName());
            synchronized(lock){
                // On a duplicate address the first stored device object is kept and false is
                // returned.
                if(devices.containsKey(device.getAddress())){
                    Log.d(tag, "already containsKey : "+LogUtil.protectString(device.getAddress())+" "+device.getName());
                } else {
                    devices.put(device.getAddress(), device);
                    added = true;
                }
            }
        } else {
            Log.d(tag, "Not A2DP info " + device.getName());
        }
        return added;
    }

    public Collection<BluetoothDevice> getDevices() {
        synchronized(lock){
            // Cloning under the lock makes the returned values a view of a copy, so later adds and
            // clears do not change what the caller iterates. The clone is shallow, so the
            // BluetoothDevice objects are shared.
            HashMap<String, BluetoothDevice> clone =  (HashMap<String, BluetoothDevice>) devices.clone();
            return clone.values();
        }
    }

    /**
     * collect all bluetooth devices in <code>devices</code>, then the paired ones via
     * {@link BluetoothDeviceManager#collectPairedDevices(BluetoothProfileBase, HashMap)}
     * @param map map for result
     */
    public void collectAllDevices(BluetoothProfileBase profile, HashMap<String, BluetoothInfo> map) {
        if (map == null) {
            return;
        }

        Log.d(tag, "getAllBlueToothList ");

        BluetoothInfo info;
        // Java monitors are reentrant, so the nested lock taken inside getDevices does not block
        // here.
        synchronized(lock){
            Iterator<BluetoothDevice> iterator = getDevices().iterator();
            BluetoothDevice d;
            while (iterator.hasNext()) {
                d = iterator.next();
                // Runs the device-class check again on each stored device before building its
                // entry.
                if(BluetoothUtils.isA2dpSupported(d)) {
                    info = new BluetoothInfo.Builder()
                            .name(d.getName())
                            .address(d.getAddress())
                            .bonded(d.getBondState() == BluetoothDevice.BOND_BONDED)
                            .build();
                    // put replaces any entry the caller's map already holds for this address.
                    map.put(d.getAddress(), info);
                }
            }
        }

        // Must run after the loop above so paired entries overwrite discovered ones with the same
        // address.
        collectPairedDevices(profile, map);
    }

    public void collectPairedDevices(BluetoothProfileBase profile, HashMap<String, BluetoothInfo> map) {
        if(map == null) return;
        Log.d(tag, String.format("getPairedBlueToothList, profile: %s", profile));
        Set<BluetoothDevice> list = getPairedDevices();
        BluetoothInfo info;
        if(list == null){
            Log.d(tag, "no paried devices..");
        } else {
            int state;
            for(BluetoothDevice dv : list){
                // Paired devices are filtered by their reported UUIDs rather than by device class.
                if (BluetoothUtils.isA2dpSupportedByUuid(dv)) {
                    info = new BluetoothInfo.Builder()
                            .name(dv.getName())
                            .address(dv.getAddress())
                            .bonded(dv.getBondState() == BluetoothDevice.BOND_BONDED)
                            .build();
                    // Without a profile or a bound proxy, setConnected is never called for the
                    // entry.
                    if(profile != null && profile.getProfile() != null) {
                        state = profile.getProfile().getConnectionState(dv);
                        Log.d(tag, String.format("getPairedBlueToothList, name: %s, state: %d", dv.getName(), state));
                        // Only STATE_CONNECTED marks the entry, so a device that is still
                        // connecting is not flagged.
                        if (BluetoothProfile.STATE_CONNECTED == state) {
                            info.setConnected(true);
                        }
                    }
                    map.put(dv.getAddress(), info);
                }
            }
        };
    }
}
