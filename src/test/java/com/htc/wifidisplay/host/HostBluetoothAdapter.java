package com.htc.wifidisplay.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * The host's Bluetooth adapter, as on a device: a profile stays on the phone when the app closes its proxy, so a
 * later getProfileProxy connects again (Robolectric's shadow drops the profile on close); turning the radio on or
 * off sends the state change (Robolectric's shadow sends none).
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

    @Implementation
    @Override
    protected boolean enable() {
        return change(super.enable(), BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON);
    }

    @Implementation
    @Override
    protected boolean disable() {
        return change(super.disable(), BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF);
    }

    private static boolean change(boolean done, int previous, int state) {
        if (done) {
            AppHost.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, state));
        }
        return done;
    }
}
