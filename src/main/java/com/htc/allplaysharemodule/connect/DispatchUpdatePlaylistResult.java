package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one updatePlaylistResult(key, value) event, stored at construction and
 * delivered to each listener when run.
 */
class DispatchUpdatePlaylistResult implements Runnable{
    final String key;
    final int value;
    final ServiceEventCallback owner;
    DispatchUpdatePlaylistResult(ServiceEventCallback owner, String key, int value){
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
    @Override
    public void run() {
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            // Null entries in the list are skipped rather than stopping delivery to the rest.
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.updatePlaylistResult(key, value);
            }
        }
    }
    
}
