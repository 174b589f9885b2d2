/*
 * Tells each non-null registered listener, on the dispatcher thread, that a player update is
 * available.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

class PlayerUpdateAvailableTask implements Runnable {
    final ServiceEventCallback owner;
    final IPlayer player;

    PlayerUpdateAvailableTask(ServiceEventCallback owner, IPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    public void run() {
        List<AllPlayListener> holderListeners = owner.dispatcher.listeners;
        if(holderListeners == null || holderListeners.size() <= 0) return;
        // Listeners that add or remove themselves here only post a task, so the list does not
        // change during this loop.
        for(AllPlayListener l : holderListeners) {
            if(l != null) l.playerUpdateAvailable(player);
        }
    }
}
