/*
 * Hands one zone's new playlist to each non-null registered listener on the dispatcher thread.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

class ZonePlaylistTask implements Runnable {
    final ServiceEventCallback owner;
    final IZone zone;
    final List items;

    ZonePlaylistTask(ServiceEventCallback owner, IZone zone, List items) {
        this.owner = owner;
        this.zone = zone;
        this.items = items;
    }

    public void run() {
        List<AllPlayListener> holderListeners = owner.dispatcher.listeners;
        if(holderListeners == null || holderListeners.size() <= 0) return;
        for(AllPlayListener l : holderListeners) {
            // Every listener gets the same items list object, so a change one listener makes is
            // visible to the next.
            if(l != null) l.zonePlaylistChanged(zone, items);
        }
    }
}
