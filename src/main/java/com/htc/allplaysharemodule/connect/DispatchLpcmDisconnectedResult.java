package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Runnable carrying a zone and an index to lpcmDisconnectedResult on every listener when run.
 */
class DispatchLpcmDisconnectedResult implements Runnable{
    final IZone zone;
    final int index;
    final ServiceEventCallback owner;
    DispatchLpcmDisconnectedResult(ServiceEventCallback owner, IZone zone, int index){
        this.owner = owner;
        this.zone = zone;
        this.index = index;
    }
    @Override
    public void run() {
        // Looked up when the task runs, so it reflects listeners current at delivery.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.lpcmDisconnectedResult(zone, index);
            }
        }
    }
    
}
