package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one setPlaylistPositionResult(key, value) event to every listener when run.
 */
class DispatchSetPlaylistPositionResult implements Runnable{
    final String key;
    final int value;
    final ServiceEventCallback owner;
    DispatchSetPlaylistPositionResult(ServiceEventCallback owner, String key, int value){
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
    @Override
    public void run() {
        // The list is looked up when the task runs, so it reflects listeners current at delivery.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.setPlaylistPositionResult(key, value);
            }
        }
    }
    
}
