/*
 * Reports a playback error in a zone, forwarding the zone, the item index, the error code and its
 * description to the remote callback; RemoteException is printed.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class ZonePlaybackErrorCallback extends EventCallback {
    IZone zone;
    int index;
    int error;
    String description;

    @Override
    public void broadcast() {
        try {
            callback.onZonePlaybackError(zone,index,error,description);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
