/*
 * Passes one stored playlist-position result to the listeners found through the owner's
 * dispatcher, looked up when run.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one setPlaylistPositionResult(playerId, result) event to every listener when run.
 */
class DispatchSetPlaylistPositionResult implements Runnable{
    final String playerId;
    final int result;
    final ServiceEventCallback owner;
    DispatchSetPlaylistPositionResult(ServiceEventCallback owner, String playerId, int result){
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
                // Null entries are passed over.
                if(listener!=null)
                    listener.setPlaylistPositionResult(playerId, result);
            }
        }
    }
    
}
