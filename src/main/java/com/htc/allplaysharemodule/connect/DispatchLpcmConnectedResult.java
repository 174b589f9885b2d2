package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Runnable carrying a zone and an index to lpcmConnectedResult on every listener when run.
 */
class DispatchLpcmConnectedResult implements Runnable{
    final IZone zone;
    final int index;
    final ServiceEventCallback owner;
    DispatchLpcmConnectedResult(ServiceEventCallback owner, IZone zone, int index){
        this.owner = owner;
        this.zone = zone;
        this.index = index;
    }
    @Override
    public void run() {
        // Read at run time, so listeners changed after posting are the ones reached.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.lpcmConnectedResult(zone, index);
            }
        }
    }
    
}
