/*
 * Notifies the remote callback of a zone's new repeat mode, passing the zone object and the int
 * repeatMode; a RemoteException during delivery is printed and ignored.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class ZoneRepeatStateChangeCallback extends EventCallback{
        IZone zone;
        int repeatMode;

        @Override
        public void broadcast() {
            try {
                callback.onZoneRepeatStateChanged(zone,repeatMode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
