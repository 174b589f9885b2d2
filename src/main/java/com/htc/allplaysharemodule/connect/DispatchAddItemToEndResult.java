/*
 * Passes one stored add-to-end result to the listeners reached through the owner's dispatcher,
 * looked up only when run.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one addItemToEndResult(playerId, result) event, stored at construction and handed to
 * every listener when run.
 */
class DispatchAddItemToEndResult implements Runnable{
    final String playerId;
    final int result;
    final ServiceEventCallback owner;
    DispatchAddItemToEndResult(ServiceEventCallback owner, String playerId, int result){
        this.owner = owner;
        this.playerId = playerId;
        this.result = result;
    }
    @Override
    public void run() {
        // Fetched on each run, so listener changes made after construction still count; a null or
        // empty list drops the event silently.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are skipped without ending the loop.
                if(listener!=null)
                    listener.addItemToEndResult(playerId, result);
            }
        }
    }
    
}
