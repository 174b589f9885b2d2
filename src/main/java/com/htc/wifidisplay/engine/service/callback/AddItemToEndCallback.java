/*
 * Reports the outcome of adding an item at the end of a zone's playlist: broadcast sends the zone
 * id and errorEvent to the remote callback, printing any RemoteException.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class AddItemToEndCallback extends EventCallback{
    int errorEvent;
    IZone zone;

    @Override
    public void broadcast(){
        try{
            callback.onAddItemToEndResult(zone.getZoneId(),errorEvent);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
