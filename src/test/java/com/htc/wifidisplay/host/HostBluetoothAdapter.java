package com.htc.wifidisplay.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * The host's Bluetooth adapter: a profile stays on the phone when the app closes its proxy, so a later
 * getProfileProxy connects again, as on a device (Robolectric's shadow drops the profile on close).
 */
@Implements(BluetoothAdapter.class)
public class HostBluetoothAdapter extends ShadowBluetoothAdapter {

    @Implementation
    @Override
    protected void closeProfileProxy(int profile, BluetoothProfile proxy) {
        super.closeProfileProxy(profile, proxy);
        if (proxy != null) {
            setProfileProxy(profile, proxy);
        }
    }
}
