/*
 * Holds a zone and an int repeat state and, when run, calls zoneRepeatStateChanged with both on
 * each non-null listener in the owner's dispatcher list; the int is passed unchanged.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

class ZoneIntNotifierD implements Runnable {
    final int repeatState;
    final ServiceEventCallback owner;
    final IZone zone;

    ZoneIntNotifierD(ServiceEventCallback owner, IZone zone, int repeatState) {
        this.owner = owner;
        this.zone = zone;
        this.repeatState = repeatState;
    }

    @Override
    public void run() {
        // Read at run time; a null or empty list calls nobody.
        List<AllPlayListener> listeners = this.owner.dispatcher.listeners;
        if (listeners != null && listeners.size() > 0) {
            for (AllPlayListener l : listeners) {
                if (l != null) {
                    l.zoneRepeatStateChanged(this.zone, this.repeatState);
                }
            }
        }
    }
}
