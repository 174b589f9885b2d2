/*
 * Passes one zone's shuffle state to each non-null registered listener on the dispatcher thread.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

class ZoneShuffleStateTask implements Runnable {
    final ServiceEventCallback owner;
    final IZone zone;
    final int state;

    ZoneShuffleStateTask(ServiceEventCallback owner, IZone zone, int state) {
        this.owner = owner;
        this.zone = zone;
        this.state = state;
    }

    public void run() {
        List<AllPlayListener> holderListeners = owner.dispatcher.listeners;
        // Listeners run one after another, so a listener that throws stops the loop and the rest
        // miss this event.
        if(holderListeners == null || holderListeners.size() <= 0) return;
        for(AllPlayListener l : holderListeners) {
            if(l != null) l.zoneShuffleStateChanged(zone, state);
        }
    }
}
