/*
 * Reports a playlist-position change result to the remote callback as the zone id and errorEvent;
 * zone must be set, because getZoneId is called unconditionally.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class SetPlaylistPositionCallback extends EventCallback{
    int errorEvent;
    IZone zone;

    @Override
    public void broadcast(){
        try{
            callback.onSetPlaylistPositionResult(zone.getZoneId(),errorEvent);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
