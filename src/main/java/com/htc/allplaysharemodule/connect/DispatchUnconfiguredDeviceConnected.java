/*
 * Tells the listeners reached through the owner's dispatcher that a connection attempt to an
 * unconfigured device finished, passing the device and its result code.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.allplaysharemodule.log.Logger;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;

import java.util.List;

/**
 * Runnable carrying a device and the result to unconfiguredDeviceConnected on every
 * listener.
 */
class DispatchUnconfiguredDeviceConnected implements Runnable{
    final IDevice device;
    final int result;
    final ServiceEventCallback owner;
    DispatchUnconfiguredDeviceConnected(ServiceEventCallback owner, IDevice device, int result){
        this.owner = owner;
        this.device = device;
        this.result = result;
    }
    @Override
    public void run() {
        // Looked up at run time, so listeners registered after construction are reached; a null or
        // empty list drops the event.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null){
                    // Logs once per non-null listener, under the dispatcher's tag, only when debug
                    // logging is on; null entries are skipped before this point.
                    if (Logger.debugEnabled)
                        Logger.debug(EventDispatcher.TAG, "call onUnconfiguredDeviceConnected");
                    listener.unconfiguredDeviceConnected(device, result);
                }
            }
        }
    }
    
}
