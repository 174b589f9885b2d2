/*
 * Notifies the remote callback that an LPCM connection attempt finished, handing over the whole
 * zone object and errorEvent; RemoteException is only printed.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class LPCMConnectedCallback extends EventCallback{
    int errorEvent;
    IZone zone;

    @Override
    public void broadcast(){
        try{
            callback.onLPCMConnectedResult(zone, errorEvent);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
