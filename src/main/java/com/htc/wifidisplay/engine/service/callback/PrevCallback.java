/*
 * Reports a skip-to-previous result to the remote callback with the zone object and errorEvent,
 * printing any RemoteException.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class PrevCallback extends EventCallback{
    IZone zone;
    int errorEvent;

    @Override
    public void broadcast(){
        try{
            callback.onPrevResult(zone, errorEvent);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
