/*
 * Reports a zone playback error, kept as error code, detail code and reason text, to the listeners
 * reached through the owner's dispatcher.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Runnable carrying zone, error, detail and reasonMessage to zonePlaybackError; the argument order differs
 * from the constructor's.
 */
class DispatchZonePlaybackError implements Runnable{
    final IZone zone;
    final int error;
    final String reasonMessage;
    final int detail;
    final ServiceEventCallback owner;
    DispatchZonePlaybackError(ServiceEventCallback owner, IZone zone, int error, int detail, String reasonMessage){
        this.owner = owner;
        this.zone = zone;
        this.error = error;
        this.detail = detail;
        this.reasonMessage = reasonMessage;
    }
    @Override
    public void run() {
        // Fetched when run, not when built, so listeners added in between are reached; a null or
        // empty list means the error is reported to no one.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are skipped; each other listener gets the same four values.
                if(listener!=null)
                    listener.zonePlaybackError(zone, error, detail, reasonMessage);
            }
        }
    }
    
}
