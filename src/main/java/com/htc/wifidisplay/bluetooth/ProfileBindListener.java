/*
 * Once the profile binding succeeds, wakes every thread waiting on the controller's proxyWaitLock
 * and, still holding that lock, reports state 32 without device information.
 */
package com.htc.wifidisplay.bluetooth;

import android.util.Log;

class ProfileBindListener implements BluetoothProfileBase.BindListener {
    final BluetoothController controller;

    ProfileBindListener(BluetoothController controller) {
        this.controller = controller;
    }

    @Override
    public void onBind() {
        Log.d("BluetoothController", "bt onBind...");
        synchronized (controller.proxyWaitLock) {
            controller.proxyWaitLock.notifyAll();
            controller.notifyStateChange(32, null);
        }
    }
}
