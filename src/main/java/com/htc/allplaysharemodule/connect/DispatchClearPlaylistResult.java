package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one clearPlaylistResult(key, value) event to every listener when run.
 */
class DispatchClearPlaylistResult implements Runnable{
    final String key;
    final int value;
    final ServiceEventCallback owner;
    DispatchClearPlaylistResult(ServiceEventCallback owner, String key, int value){
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
    @Override
    public void run() {
        // Read at run time, so listeners added or removed after posting are reflected.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.clearPlaylistResult(key, value);
            }
        }
    }
    
}
