/*
 * Once a profile proxy is bound, wakes every thread waiting on the controller's proxy lock and
 * delivers device event 32 with no payload, all while holding that lock.
 */
package com.htc.wifidisplay.bluetooth;

import android.util.Log;

class BindListener implements OnBindListener {

    final BluetoothController controller;
    
    BindListener(BluetoothController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onBind() {
        Log.d("BluetoothController", "bt onBind...");
        synchronized(controller.proxyLock) {
            controller.proxyLock.notifyAll();
            controller.deliverDeviceEvent(32, null);
        }
    }
    
}
