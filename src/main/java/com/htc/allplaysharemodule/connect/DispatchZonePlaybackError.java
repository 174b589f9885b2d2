package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Runnable carrying zone, code, index and value to zonePlaybackError; the argument order differs
 * from the constructor's.
 */
class DispatchZonePlaybackError implements Runnable{
    final IZone zone;
    final int code;
    final String value;
    final int index;
    final ServiceEventCallback owner;
    DispatchZonePlaybackError(ServiceEventCallback owner, IZone zone, int code, int index, String value){
        this.owner = owner;
        this.zone = zone;
        this.code = code;
        this.index = index;
        this.value = value;
    }
    @Override
    public void run() {
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        // Nothing is delivered for a null or empty list; null listeners are skipped.
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.zonePlaybackError(zone, code, index, value);
            }
        }
    }
    
}
