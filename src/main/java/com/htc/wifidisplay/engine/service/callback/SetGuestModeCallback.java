/*
 * Reports a guest-mode change result to the remote callback with errorEvent alone; RemoteException
 * is printed, not propagated.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

public class SetGuestModeCallback extends EventCallback {
    int errorEvent;

    @Override
    public void broadcast(){
        try{
            callback.onSetGuestModeResult(errorEvent);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
