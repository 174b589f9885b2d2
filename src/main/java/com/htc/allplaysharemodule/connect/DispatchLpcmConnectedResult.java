/*
 * Sends one stored LPCM connect result for a zone to the listeners found through the owner's
 * dispatcher when run.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Runnable carrying a zone and a result to lpcmConnectedResult on every listener when run.
 */
class DispatchLpcmConnectedResult implements Runnable{
    final IZone zone;
    final int result;
    final ServiceEventCallback owner;
    DispatchLpcmConnectedResult(ServiceEventCallback owner, IZone zone, int result){
        this.owner = owner;
        this.zone = zone;
        this.result = result;
    }
    @Override
    public void run() {
        // Looked up on each run, not at construction; a null or empty list drops the event.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null listeners are skipped; all others receive the same zone object.
                if(listener!=null)
                    listener.lpcmConnectedResult(zone, result);
            }
        }
    }
    
}
