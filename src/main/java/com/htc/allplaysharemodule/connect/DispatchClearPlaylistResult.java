/*
 * Hands one stored clear-playlist result to the listeners reached through the owner's dispatcher
 * when run.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one clearPlaylistResult(playerId, result) event to every listener when run.
 */
class DispatchClearPlaylistResult implements Runnable{
    final String playerId;
    final int result;
    final ServiceEventCallback owner;
    DispatchClearPlaylistResult(ServiceEventCallback owner, String playerId, int result){
        this.owner = owner;
        this.playerId = playerId;
        this.result = result;
    }
    @Override
    public void run() {
        // Looked up at run time, so later additions or removals count; a null or empty list ends
        // the run with no calls.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are passed over.
                if(listener!=null)
                    listener.clearPlaylistResult(playerId, result);
            }
        }
    }
    
}
