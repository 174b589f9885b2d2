package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one deleteZoneResult(value) event, with no key, to every listener.
 */
class DispatchDeleteZoneResult implements Runnable{
    final int value;
    final ServiceEventCallback owner;
    DispatchDeleteZoneResult(ServiceEventCallback owner, int value){
        this.owner = owner;
        this.value = value;
    }
    @Override
    public void run() {
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        // A null or empty list delivers nothing; null entries are skipped.
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.deleteZoneResult(value);
            }
        }
    }
    
}
