/*
 * Notifies the remote callback of a zone's new shuffle mode with the zone object and int
 * shuffleMode, printing any RemoteException instead of rethrowing.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class ZoneShuffleStateChangeCallback extends EventCallback{
    IZone zone;
    int shuffleMode;

    @Override
    public void broadcast() {
        try {
            callback.onZoneShuffleStateChanged(zone,shuffleMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
