/*
 * Carries one int result and, when run, hands it to createZoneResult on each non-null listener in
 * the owner's dispatcher list; a null or empty list means no listener is called.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

class IntNotifierB implements Runnable {
    final int result;
    final ServiceEventCallback owner;

    IntNotifierB(ServiceEventCallback owner, int result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        List<AllPlayListener> listeners = this.owner.dispatcher.listeners;
        if (listeners != null && listeners.size() > 0) {
            for (AllPlayListener l : listeners) {
                if (l != null) {
                    l.createZoneResult(this.result);
                }
            }
        }
    }
}
