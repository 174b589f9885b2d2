/*
 * Passes one stored add-to-next result to the listeners found through the owner's dispatcher at
 * the moment it runs.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one addItemToNextResult(playerId, result) event, stored at construction and handed
 * to every listener when run.
 */
class DispatchAddItemToNextResult implements Runnable{
    final String playerId;
    final int result;
    final ServiceEventCallback owner;
    DispatchAddItemToNextResult(ServiceEventCallback owner, String playerId, int result){
        this.owner = owner;
        this.playerId = playerId;
        this.result = result;
    }
    @Override
    public void run() {
        // Read at run time, not at construction; when the list is null or empty the event is
        // dropped and nothing else happens.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // A null listener is skipped and the rest still get the call.
                if(listener!=null)
                    listener.addItemToNextResult(playerId, result);
            }
        }
    }
    
}
