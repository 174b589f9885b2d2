/*
 * Notifies the remote callback of a zone's new player state, passing the zone object and the int
 * playerState, and printing any RemoteException.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class ZonePlayerStateChangeCallback extends EventCallback {
    IZone zone;
    int playerState;

    @Override
    public void broadcast() {
        try {
            callback.onZonePlayerStateChanged(zone, playerState);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
