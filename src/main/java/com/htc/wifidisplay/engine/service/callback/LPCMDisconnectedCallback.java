/*
 * Notifies the remote callback of an LPCM disconnection result with the full zone object and
 * errorEvent; a RemoteException during delivery is printed and otherwise ignored.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class LPCMDisconnectedCallback extends EventCallback {
    int errorEvent;
    IZone zone;

    @Override
    public void broadcast() {
        try {
            callback.onLPCMDisconnectedResult(zone, errorEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
