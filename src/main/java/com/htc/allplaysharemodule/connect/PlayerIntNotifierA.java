/*
 * Holds a player and an int result and, when run, calls connectP2pResult with both on each
 * non-null listener in the owner's dispatcher list.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

class PlayerIntNotifierA implements Runnable {
    final int result;
    final ServiceEventCallback owner;
    final IPlayer player;

    PlayerIntNotifierA(ServiceEventCallback owner, IPlayer player, int result) {
        this.owner = owner;
        this.player = player;
        this.result = result;
    }

    @Override
    public void run() {
        // The list is fetched at run time, not at construction, so it reflects the listeners
        // registered when the runnable actually executes.
        List<AllPlayListener> listeners = this.owner.dispatcher.listeners;
        if (listeners != null && listeners.size() > 0) {
            for (AllPlayListener l : listeners) {
                if (l != null) {
                    l.connectP2pResult(this.player, this.result);
                }
            }
        }
    }
}
