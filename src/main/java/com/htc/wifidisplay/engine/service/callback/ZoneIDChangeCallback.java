/*
 * Tells the remote callback that a zone's id changed, passing the zone object along with
 * oldZoneId; a RemoteException during delivery is only printed.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class ZoneIDChangeCallback extends EventCallback {
    IZone zone;
    String oldZoneId;

    @Override
    public void broadcast() {
        try {
            callback.onZoneIDChanged(zone,oldZoneId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
