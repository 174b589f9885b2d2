/*
 * Reports a zone volume change result to the remote callback as the zone id plus errorEvent; zone
 * must be non-null, as getZoneId is called directly.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class ZoneVolumeChangedCallback extends EventCallback{
    int errorEvent;
    IZone zone;

    @Override
    public void broadcast(){
        try{
            callback.onSetZoneVolumeResult(zone.getZoneId(),errorEvent);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
