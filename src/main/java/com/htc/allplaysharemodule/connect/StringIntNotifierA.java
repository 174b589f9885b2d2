/*
 * Holds a zone id and an int result and, when run, calls setZoneVolumeResult with both on every
 * non-null listener in the owner's dispatcher list.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

class StringIntNotifierA implements Runnable {
    final int result;
    final ServiceEventCallback owner;
    final String zoneId;

    StringIntNotifierA(ServiceEventCallback owner, String zoneId, int result) {
        this.owner = owner;
        this.zoneId = zoneId;
        this.result = result;
    }

    @Override
    public void run() {
        // The list is read when run, so it reflects listeners present at that moment.
        List<AllPlayListener> listeners = this.owner.dispatcher.listeners;
        if (listeners != null && listeners.size() > 0) {
            for (AllPlayListener l : listeners) {
                if (l != null) {
                    l.setZoneVolumeResult(this.zoneId, this.result);
                }
            }
        }
    }
}
