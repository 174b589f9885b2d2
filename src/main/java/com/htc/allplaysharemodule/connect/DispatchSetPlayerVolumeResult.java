/*
 * Passes one stored set-volume result to the listeners reached through the owner's dispatcher when
 * run.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one setPlayerVolumeResult(playerId, result) event to every listener when run.
 */
class DispatchSetPlayerVolumeResult implements Runnable{
    final String playerId;
    final int result;
    final ServiceEventCallback owner;
    DispatchSetPlayerVolumeResult(ServiceEventCallback owner, String playerId, int result){
        this.owner = owner;
        this.playerId = playerId;
        this.result = result;
    }
    @Override
    public void run() {
        // Read at run time, not construction; when the list is null or empty the result is dropped
        // silently.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null listeners are skipped.
                if(listener!=null)
                    listener.setPlayerVolumeResult(playerId, result);
            }
        }
    }
    
}
