/*
 * Delivers a P2P LPCM result to the remote callback with the whole zone object and errorEvent; a
 * RemoteException is printed and swallowed.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class P2PLPCMCallback extends EventCallback{
    int errorEvent;
    IZone zone;

    @Override
    public void broadcast() {
        try {
            callback.onP2pLPCMResult(zone, errorEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
