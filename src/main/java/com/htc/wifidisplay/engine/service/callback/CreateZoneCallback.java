/*
 * Sends a zone-creation result to the remote callback; only errorEvent is passed, with no zone
 * identity.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

public class CreateZoneCallback extends EventCallback{
    int errorEvent;

    @Override
    public void broadcast(){
        try{
            callback.onCreateZoneResult(errorEvent);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
