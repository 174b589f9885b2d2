package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

/**
 * Receives the A2DP proxy that the adapter hands out for an A2dpProxy, and tells its bind
 * listener. A disconnected service leaves the proxy null again.
 */
class ProfileServiceListener implements BluetoothProfile.ServiceListener {
    final A2dpProxy a2dpProxy;

    ProfileServiceListener(A2dpProxy a2dpProxy) {
        this.a2dpProxy = a2dpProxy;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        Log.d("BluetoothProfile", "onServiceConnected " + profile);
        a2dpProxy.bluetoothA2dp = (BluetoothA2dp) proxy;
        a2dpProxy.notifyBound();
    }

    @Override
    public void onServiceDisconnected(int profile) {
        Log.d("BluetoothProfile", "onServiceDisconnected " + profile);
        a2dpProxy.bluetoothA2dp = null;
    }
}
