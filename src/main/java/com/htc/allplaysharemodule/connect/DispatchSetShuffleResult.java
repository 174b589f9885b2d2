/*
 * Passes one stored shuffle-mode result to the listeners reached through the owner's dispatcher,
 * looked up when run.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one setShuffleResult(playerId, result) event to every listener when run.
 */
class DispatchSetShuffleResult implements Runnable{
    final String playerId;
    final int result;
    final ServiceEventCallback owner;
    DispatchSetShuffleResult(ServiceEventCallback owner, String playerId, int result){
        this.owner = owner;
        this.playerId = playerId;
        this.result = result;
    }
    @Override
    public void run() {
        // Read at run time; a null or empty list means the result reaches no one and no error is
        // raised.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null listeners are skipped.
                if(listener!=null)
                    listener.setShuffleResult(playerId, result);
            }
        }
    }
    
}
