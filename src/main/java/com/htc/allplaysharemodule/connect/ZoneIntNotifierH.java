/*
 * Holds a zone and an int result and, when run, calls seekResult with both on each non-null
 * listener in the owner's dispatcher list.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

class ZoneIntNotifierH implements Runnable {
    final int result;
    final ServiceEventCallback owner;
    final IZone zone;

    ZoneIntNotifierH(ServiceEventCallback owner, IZone zone, int result) {
        this.owner = owner;
        this.zone = zone;
        this.result = result;
    }

    @Override
    public void run() {
        // Read at run time; a null or empty list calls nobody.
        List<AllPlayListener> listeners = this.owner.dispatcher.listeners;
        if (listeners != null && listeners.size() > 0) {
            for (AllPlayListener l : listeners) {
                if (l != null) {
                    l.seekResult(this.zone, this.result);
                }
            }
        }
    }
}
