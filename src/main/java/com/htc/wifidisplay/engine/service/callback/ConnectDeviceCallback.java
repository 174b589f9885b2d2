/*
 * Forwards the connection result for an unconfigured device, passing the whole IDevice object and
 * errorEvent to the remote callback; a RemoteException is only printed.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IDevice;

public class ConnectDeviceCallback extends EventCallback{
    int errorEvent;
    IDevice device;
    
    @Override
    public void broadcast(){
        try{
            callback.onUnconfiguredDeviceConnected(device,errorEvent);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
