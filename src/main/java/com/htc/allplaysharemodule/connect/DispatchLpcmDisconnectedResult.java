/*
 * Sends one stored LPCM disconnect result for a zone to the listeners reached through the owner's
 * dispatcher when run.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Runnable carrying a zone and a result to lpcmDisconnectedResult on every listener when run.
 */
class DispatchLpcmDisconnectedResult implements Runnable{
    final IZone zone;
    final int result;
    final ServiceEventCallback owner;
    DispatchLpcmDisconnectedResult(ServiceEventCallback owner, IZone zone, int result){
        this.owner = owner;
        this.zone = zone;
        this.result = result;
    }
    @Override
    public void run() {
        // Looked up at run time, so listener changes after construction count; a null or empty
        // list drops the event.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are skipped without ending delivery.
                if(listener!=null)
                    listener.lpcmDisconnectedResult(zone, result);
            }
        }
    }
    
}
