package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

/**
 * Runs on the thread it is posted to and sends a player status update with its status string to each
 * registered listener, reading the list only when it runs.
 */
class PlayerStringNotifier implements Runnable {
    final ServiceEventCallback owner;
    final IPlayer player;
    final String status;

    PlayerStringNotifier(ServiceEventCallback owner, IPlayer player, String status) {
        this.owner = owner;
        this.player = player;
        this.status = status;
    }

    @Override
    public void run() {
        List<AllPlayListener> listeners = this.owner.dispatcher.listeners;
        // A null or empty listener list makes this a no-op, and null entries are skipped.
        if (listeners != null && listeners.size() > 0) {
            for (AllPlayListener l : listeners) {
                if (l != null) {
                    l.playerUpdateStatusChanged(this.player, this.status);
                }
            }
        }
    }
}
