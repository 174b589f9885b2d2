/*
 * Base for a single Bluetooth profile. Subclasses supply the profile id, service listener, proxy
 * and device-support check, while this class tracks the device being connected and the one already
 * connected. bindProfile stores the listener and raises the binding flag before asking the default
 * adapter for a proxy of this profile type. notifyListener passes on to that listener's onBind.
 * unbind lowers the flag and closes the proxy only when one exists.
 */
package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

public abstract class BluetoothProfileManager {
    
    protected OnBindListener listener;
    /**
     * Volatile so that a change made on one thread is seen by other threads calling isBinding.
     */
    protected volatile boolean binding = false;
    private BluetoothDevice connectedDevice;
    private BluetoothDevice connectingDevice;
    
    public boolean connect(BluetoothDevice device) {
        // The device is recorded as connecting even when unsupported. The return value only
        // reports whether the profile supports it.
        connectingDevice = device;
        return isDeviceSupported(device);
    };
    
    public BluetoothDevice getConnectingDevice() {
        return connectingDevice;
    }
    
    public void setConnectingDevice(BluetoothDevice device) {
        connectingDevice = device;
    }
    
    public void onDeviceConnected(BluetoothDevice device) {
        // A connected device stops being the connecting one, so getConnectingDevice returns null
        // afterwards.
        connectedDevice = device;
        connectingDevice = null;
    }
    
    public BluetoothProfile getProfile() {
        return getProxy();
    }
    
    public int getProfileType() {
        return getProfileId();
    }
    
    public boolean isBinding() {
        return binding;
    }
    
    /**
     * sending start binding request to profile, 
     * @param context
     * @param listener
     * @return the result of the profile proxy request
     */
    public boolean bindProfile(Context context, OnBindListener listener) {
        this.listener = listener;
        Log.d("BluetoothProfile", "getProfileProxy");
        // Set before the request so that isBinding is already true by the time the service
        // listener can respond.
        binding = true;
        return BluetoothAdapter.getDefaultAdapter().getProfileProxy(context, 
                getServiceListener(), getProfileType());
    }
    
    /**
     * closes the profile proxy, if there is one
     */
    public void unbind() {
        binding = false;
        BluetoothProfile proxy = getProfile();
        if (proxy == null) {
            Log.d("BluetoothProfile", "unbind, null proxy");
        } else {
            Log.d("BluetoothProfile", "closeProfileProxy");
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(getProfileType(), getProfile());
        }
    }
    
    /**
     * callback from profile acquisition request
     */
    protected void notifyListener() {
        // Does nothing until bindProfile has stored a listener.
        if (listener != null) {
            listener.onBind();
        }
    }
    
    protected abstract BluetoothProfile.ServiceListener getServiceListener();
    
    protected abstract BluetoothProfile getProxy();
    
    protected abstract boolean isDeviceSupported(BluetoothDevice device);
    
    protected abstract int getProfileId();
    
    /**
     * connect to the given device
     * @param device
     */
    public abstract void connectDevice(BluetoothDevice device);
}
