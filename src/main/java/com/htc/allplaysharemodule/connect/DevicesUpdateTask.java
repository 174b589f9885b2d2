/*
 * Passes one devices-update list to the devicesUpdated method of each non-null registered
 * listener, running on the dispatcher thread.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

class DevicesUpdateTask implements Runnable {
    final ServiceEventCallback owner;
    final List devices;

    DevicesUpdateTask(ServiceEventCallback owner, List devices) {
        this.owner = owner;
        this.devices = devices;
    }

    public void run() {
        List<AllPlayListener> holderListeners = owner.dispatcher.listeners;
        // A null or empty listener list ends the task early.
        if(holderListeners == null || holderListeners.size() <= 0) return;
        for(AllPlayListener l : holderListeners) {
            if(l != null) l.devicesUpdated(devices);
        }
    }
}
