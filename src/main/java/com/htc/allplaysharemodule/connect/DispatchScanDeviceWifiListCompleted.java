/*
 * Delivers the access points a device scanned, with a result code, to the listeners reached
 * through the owner's dispatcher.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying the scanned list and the result to scanDeviceWifiListCompleted on every
 * listener.
 */
class DispatchScanDeviceWifiListCompleted implements Runnable{
    /**
     * Raw list, passed on as received; its element type is not checked here.
     */
    final List list;
    final int result;
    final ServiceEventCallback owner;
    DispatchScanDeviceWifiListCompleted(ServiceEventCallback owner, List list, int result){
        this.owner = owner;
        this.list = list;
        this.result = result;
    }
    @Override
    public void run() {
        // Read at run time; a null or empty list drops the event.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Every non-null listener gets the same list instance.
                if(listener!=null)
                    listener.scanDeviceWifiListCompleted(list, result);
            }
        }
    }
    
}
