/*
 * Reports a play request result to the remote callback with the zone object and errorEvent,
 * printing any RemoteException instead of propagating it.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class PlayCallback extends EventCallback{
    int errorEvent;
    IZone zone;

    @Override
    public void broadcast() {
        try {
            callback.onPlayResult(zone, errorEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
