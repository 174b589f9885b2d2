/*
 * Announces that a zone got a new id to the listeners found through the owner's dispatcher, looked
 * up only when run.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Runnable carrying a zone and its new id to zoneIdChanged on every listener when run.
 */
class DispatchZoneIdChanged implements Runnable{
    final IZone zone;
    final String zoneId;
    final ServiceEventCallback owner;
    DispatchZoneIdChanged(ServiceEventCallback owner, IZone zone, String zoneId){
        this.owner = owner;
        this.zone = zone;
        this.zoneId = zoneId;
    }
    @Override
    public void run() {
        // Read at run time; a null or empty list drops the change silently.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are skipped; each other listener gets the same zone and id.
                if(listener!=null)
                    listener.zoneIdChanged(zone, zoneId);
            }
        }
    }
    
}
