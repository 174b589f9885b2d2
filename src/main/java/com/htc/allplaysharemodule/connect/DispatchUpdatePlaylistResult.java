/*
 * Passes one stored playlist-update result to the listeners found through the owner's dispatcher
 * at the moment it runs.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one updatePlaylistResult(playerId, result) event, stored at construction and
 * delivered to each listener when run.
 */
class DispatchUpdatePlaylistResult implements Runnable{
    final String playerId;
    final int result;
    final ServiceEventCallback owner;
    DispatchUpdatePlaylistResult(ServiceEventCallback owner, String playerId, int result){
        this.owner = owner;
        this.playerId = playerId;
        this.result = result;
    }
    @Override
    public void run() {
        // Fetched on each run, so listener changes after construction count; a null or empty list
        // drops the result.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are skipped without stopping delivery.
                if(listener!=null)
                    listener.updatePlaylistResult(playerId, result);
            }
        }
    }
    
}
