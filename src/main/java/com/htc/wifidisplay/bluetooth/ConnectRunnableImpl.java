/*
 * Keeps the base connection behaviour but logs under its own simple class name,
 * ConnectRunnableImpl, instead of the default tag.
 */
package com.htc.wifidisplay.bluetooth;

class ConnectRunnableImpl extends ConnectRunnable {
    
    final BluetoothController controller2;

    public ConnectRunnableImpl(BluetoothController controller, BluetoothProfileManager profile) {
        super(controller, profile);
        this.controller2 = controller;
        setTag(getClass().getSimpleName());
    }

}
