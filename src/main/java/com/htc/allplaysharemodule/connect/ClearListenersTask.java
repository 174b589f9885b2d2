/*
 * Empties the dispatcher's listener list, and shutdown posts it after discarding pending tasks and
 * before quitting the thread.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.allplaysharemodule.log.Logger;

import java.util.List;

class ClearListenersTask implements Runnable {
    final EventDispatcher dispatcher;

    ClearListenersTask(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void run() {
        List<AllPlayListener> holderListeners = dispatcher.listeners;
        if (holderListeners != null) {
            Logger.debug(EventDispatcher.TAG, "release: clear list");
            // Clearing the list rather than nulling it keeps it usable for any later reader.
            holderListeners.clear();
        }
    }
}
