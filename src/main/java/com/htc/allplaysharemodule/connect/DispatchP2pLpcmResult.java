/*
 * Hands one stored P2P LPCM result for a zone to the listeners found through the owner's
 * dispatcher when run.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Runnable carrying a zone and a result to p2pLpcmResult on every listener when run.
 */
class DispatchP2pLpcmResult implements Runnable{
    final IZone zone;
    final int result;
    final ServiceEventCallback owner;
    DispatchP2pLpcmResult(ServiceEventCallback owner, IZone zone, int result){
        this.owner = owner;
        this.zone = zone;
        this.result = result;
    }
    @Override
    public void run() {
        // Read at run time; a null or empty list drops the event with no error.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null listeners are skipped; all others get the same zone and result.
                if(listener!=null)
                    listener.p2pLpcmResult(zone, result);
            }
        }
    }
    
}
