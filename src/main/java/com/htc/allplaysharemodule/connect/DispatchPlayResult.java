/*
 * Hands one stored play result for a zone to the listeners found through the owner's dispatcher
 * when run.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Runnable carrying a zone and a result to playResult on every listener when run.
 */
class DispatchPlayResult implements Runnable{
    final IZone zone;
    final int result;
    final ServiceEventCallback owner;
    DispatchPlayResult(ServiceEventCallback owner, IZone zone, int result){
        this.owner = owner;
        this.zone = zone;
        this.result = result;
    }
    
    @Override
    public void run() {
        // Looked up at run time, so listeners added after construction are reached; null or empty
        // drops the event.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are passed over.
                if(listener!=null)
                    listener.playResult(zone, result);
            }
        }
    }
    
}
