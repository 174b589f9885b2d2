/*
 * Registers one listener in the dispatcher's list, and EventDispatcher.addListener posts it so
 * that the change runs on the dispatcher thread.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

class AddListenerTask implements Runnable {
    final EventDispatcher dispatcher;
    final AllPlayListener listener;

    AddListenerTask(EventDispatcher dispatcher, AllPlayListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    public void run() {
        List<AllPlayListener> holderListeners = dispatcher.listeners;
        // The contains check stops duplicates, so each event reaches a given listener once.
        if (holderListeners != null && !holderListeners.contains(listener))
            holderListeners.add(listener);
    }
}
