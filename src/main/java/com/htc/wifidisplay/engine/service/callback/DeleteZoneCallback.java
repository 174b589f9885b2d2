/*
 * Reports a zone-deletion result to the remote callback; broadcast passes only errorEvent, and a
 * RemoteException is printed rather than propagated.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class DeleteZoneCallback extends EventCallback {
    int errorEvent;
    IZone zone;

    @Override
    public void broadcast() {
        try {
            callback.onDeleteZoneResult(errorEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
