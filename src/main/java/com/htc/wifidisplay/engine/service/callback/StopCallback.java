/*
 * Reports a stop result and then a disconnect result for the same zone, both carrying errorEvent.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class StopCallback extends EventCallback{
    IZone zone;
    int errorEvent;
    
    @Override
    public void broadcast(){
        try{
            callback.onStopResult(zone, errorEvent);
            // Skipped if onStopResult throws, since both calls share one try block.
            callback.onDisconnectResult(zone.getZoneId(), errorEvent);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
