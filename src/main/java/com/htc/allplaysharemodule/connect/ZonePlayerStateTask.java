/*
 * Delivers one zone player-state change to each non-null registered listener on the dispatcher
 * thread.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

class ZonePlayerStateTask implements Runnable {
    final ServiceEventCallback owner;
    final IZone zone;
    final int playerState;

    ZonePlayerStateTask(ServiceEventCallback owner, IZone zone, int playerState) {
        this.owner = owner;
        this.zone = zone;
        this.playerState = playerState;
    }

    public void run() {
        List<AllPlayListener> holderListeners = owner.dispatcher.listeners;
        if(holderListeners == null || holderListeners.size() <= 0) return;
        for(AllPlayListener l : holderListeners) {
            // Null entries can exist because AddListenerTask accepts a null listener once, so each
            // entry is checked before the call.
            if(l != null) l.zonePlayerStateChanged(zone, playerState);
        }
    }
}
