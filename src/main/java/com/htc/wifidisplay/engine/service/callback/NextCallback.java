/*
 * Reports the result of a skip-to-next request, sending the full zone object and errorEvent to the
 * remote callback and printing any RemoteException.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class NextCallback extends EventCallback{
    IZone zone;
    int errorEvent;

    @Override
    public void broadcast() {
        try {
            callback.onNextResult(zone, errorEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
