package com.htc.wifidisplay.host;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothA2dp;

/**
 * The host's A2DP service for the hidden connect/disconnect calls that Robolectric's shadow leaves out: the sink
 * goes to the new state at once and the connection-state broadcast goes out, as Android's Bluetooth stack sends it.
 * Use with @Config(shadows = HostBluetoothA2dp.class).
 */
@Implements(BluetoothA2dp.class)
public class HostBluetoothA2dp extends ShadowBluetoothA2dp {

    @Implementation
    protected boolean connect(BluetoothDevice device) {
        change(device, BluetoothProfile.STATE_CONNECTED);
        return true;
    }

    @Implementation
    protected boolean disconnect(BluetoothDevice device) {
        change(device, BluetoothProfile.STATE_DISCONNECTED);
        return true;
    }

    private void change(BluetoothDevice device, int state) {
        int previous = getConnectionState(device);
        addDevice(device, state);
        AppHost.app().sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, previous)
                .putExtra(BluetoothProfile.EXTRA_STATE, state));
    }
}
