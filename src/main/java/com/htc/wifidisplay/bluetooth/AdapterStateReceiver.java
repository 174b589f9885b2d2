package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Follows the adapter's on and off state. Turning on binds the A2DP profile when init left it
 * unbound and posts message 12; turning off posts message 13.
 */
class AdapterStateReceiver extends BroadcastReceiver {
    final BluetoothController controller;

    AdapterStateReceiver(BluetoothController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        Log.d("BluetoothController", "Adapter state: " + state);
        if (state == BluetoothAdapter.STATE_ON) {
            if (controller.profile != null && !controller.profile.isBound()) {
                controller.updateProfile();
            }
            controller.eventHandler.sendEmptyMessage(12);
        } else if (state == BluetoothAdapter.STATE_OFF) {
            controller.eventHandler.sendEmptyMessage(13);
        }
    }
}
