package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

/**
 * BluetoothProfile Manager
 *
 */
public abstract class BluetoothProfileBase {
    /** Use this method to connect to the passed BluetoothDevice object
     * @param device Device to be connected with
     * @return true if connection succeed, otherwise false.
     */
    protected abstract boolean connectDevice(BluetoothDevice device);
    /**
     * Fetch instance of concrete <code>BluetoothProfile</code>.
     * For example, <code>BluetoothA2dp</code>
     * @return Concrete <code>BluetoothProfile</code> 
     */
    protected abstract BluetoothProfile fetchProfile();
    /**
     * Use this to disconnect the passed BluetoothDevice object
     * @param device Device to disconnect
     */
    public abstract void disconnectDevice(BluetoothDevice device);
    /**
     * 
     * @return <code>BluetoothProfile</code> type id
     */
    protected abstract int getProfileConstant();
    /**
     * Return ServiceListener
     * @return concrete BluetoothProfile ServiceListner 
     */
    protected abstract BluetoothProfile.ServiceListener getServiceListener();
    
    /**
     * select <code>BluetoothDevice</code> for profile operations
     * @param dev <code>BluetoothDevice</code> to be set
     * @return result of {@link #connectDevice(BluetoothDevice)}
     */
    public boolean selectDevice(BluetoothDevice dev) {
    	// The device is stored before connecting, so getDevice returns it even when connectDevice
    	// returns false.
    	device = dev;
    	return connectDevice(dev);
    }
    
    /** Retrieve the current selected device object
     * @return current selected device object
     */
    public BluetoothDevice getDevice() {
        return device;
    }
    /** Set the internal device object. 
     * @param dev The target device
     * <code>lastDevice</code> field is not set. 
     */
    public void setDevice(BluetoothDevice dev) {
        device = dev;
    }
    /** Set the last known device which has been processed. 
     * @param dev The device object to be set into lastDevice. 
     */
    public void setPendingDevice(BluetoothDevice dev) {
        // Moves the device into lastDevice and clears the current one, so getDevice returns null
        // until the next select or set.
        lastDevice = dev;
        device = null;
    }
    /**
     * Retrieve the internal BluetoothProfile object
     * @return A Bluetooth profile object
     */
    public BluetoothProfile getProfile() {
        return fetchProfile();
    }
    /** Retrieve the internal profile type. 
     * @return The type associated with underlying BluetoothProfile object.
     */
    public int getProfileType() {
        return getProfileConstant();
    }

    /**
     * volatile, so isBound sees writes made by bind and unbind on other threads.
     */
    protected volatile boolean bound = false;
    /** Check whether we current hold a binding to the BluetoothProfile. 
     * @return True if there is a BluetoothProfile object bound. 
     */
    public boolean isBound() {
        return bound;
    }

    public interface BindListener
    {
        /**
         * Called on either {@link BluetoothProfile.ServiceListener} success result or {@link BluetoothProfile}
         * successfully retrieved.
         */
        public void onBind();
    }
    protected BindListener listener;

    /**
     * Bind to underlying {@link BluetoothProfile}.
     * @param context
     * @param l {@link BluetoothProfile} binding complete listener
     * @return result of requesting the profile proxy
     */
    public boolean bind(Context context, BindListener l) {
        // Only the most recent listener is kept. It stays set after unbind, so notifyBound can
        // still reach it.
        listener = l;
        Log.d("BluetoothProfile", "getProfileProxy");
        // bound is set before the proxy is requested and stays true even when getProfileProxy
        // returns false.
        bound = true;
        // The return value only reports whether the request was accepted. The proxy itself arrives
        // later through the service listener.
        return BluetoothAdapter.getDefaultAdapter().getProfileProxy(context, getServiceListener(), getProfileType());
    }

    /** Close the profile proxy . 
     */
    public void unbind() {
        // bound is cleared first. The proxy is closed only when fetchProfile returns one.
        bound = false;
        if (getProfile() == null) {
            Log.d("BluetoothProfile", "unbind, null proxy");
        } else {
            Log.d("BluetoothProfile", "closeProfileProxy");
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(getProfileType(), getProfile());
        }
    }

    /** Notify bind action success thru listener. 
     */
    protected void notifyBound() {
        // Does nothing until bind has supplied a listener.
        if (listener != null) {
            listener.onBind();
        }
    }

    private BluetoothDevice device;
    private BluetoothDevice lastDevice;
}
