/*
 * Delivers one stored zone-deletion result to the listeners found through the owner's dispatcher
 * when run.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one deleteZoneResult(result) event, with no player id, to every listener.
 */
class DispatchDeleteZoneResult implements Runnable{
    final int result;
    final ServiceEventCallback owner;
    DispatchDeleteZoneResult(ServiceEventCallback owner, int result){
        this.owner = owner;
        this.result = result;
    }
    @Override
    public void run() {
        // Fetched at run time; a null or empty list drops the result without error.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Every non-null listener gets the same result value.
                if(listener!=null)
                    listener.deleteZoneResult(result);
            }
        }
    }
    
}
