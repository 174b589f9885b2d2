/*
 * Wraps the A2DP profile proxy for the shared Bluetooth profile base class, which gets the profile
 * constant and listener from here and reads the proxy back through fetchProfile. Connecting and
 * disconnecting look up BluetoothA2dp methods at run time and invoke them on that proxy.
 */
package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.lang.reflect.Method;

public class A2dpProxy extends BluetoothProfileBase {

    /**
     * Package-visible and unset in this class, so it stays null until some other code assigns the
     * connected proxy.
     */
    BluetoothA2dp       bluetoothA2dp;

    @Override
    protected BluetoothProfile fetchProfile() {
        return bluetoothA2dp;
    }

    private BluetoothProfile.ServiceListener serviceListener = new ProfileServiceListener(this);

    @Override
    protected int getProfileConstant() {
        return BluetoothProfile.A2DP;
    }

    @Override
    protected BluetoothProfile.ServiceListener getServiceListener() {
        return serviceListener;
    }

    // connect/disconnect are hidden APIs, so they are called via reflection
    @Override
    public boolean connectDevice(BluetoothDevice d) {
        boolean result = false;
        try {
            Class<?> bluetoothA2dpClass = Class.forName("android.bluetooth.BluetoothA2dp");
            Method connect = bluetoothA2dpClass.getMethod("connect", BluetoothDevice.class);
            // A null proxy or a null return makes this throw, which the catch below absorbs, so
            // the result stays false.
            result = (Boolean)connect.invoke(bluetoothA2dp, d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void disconnectDevice(BluetoothDevice d) {
        try {
            Class<?> bluetoothA2dpClass = Class.forName("android.bluetooth.BluetoothA2dp");
            Method disconnect = bluetoothA2dpClass.getMethod("disconnect", BluetoothDevice.class);
            // Any boolean the hidden method returns is discarded, so callers get no signal of
            // failure.
            disconnect.invoke(bluetoothA2dp, d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String   toString() {
        return "A2dp";
    }
}
