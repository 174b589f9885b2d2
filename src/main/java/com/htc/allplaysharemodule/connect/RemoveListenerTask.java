/*
 * Unregisters one listener from the dispatcher's list, and removeListener posts it to the
 * dispatcher thread.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

class RemoveListenerTask implements Runnable {
    final EventDispatcher dispatcher;
    final AllPlayListener listener;

    RemoveListenerTask(EventDispatcher dispatcher, AllPlayListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    public void run() {
        List<AllPlayListener> holderListeners = dispatcher.listeners;
        // The argument's type makes this remove(Object), which matches by equality rather than
        // acting as remove(int). A listener that is not present is ignored.
        if (holderListeners != null && holderListeners.contains(listener))
            holderListeners.remove(listener);
    }
}
