package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one setShuffleResult(key, value) event to every listener when run.
 */
class DispatchSetShuffleResult implements Runnable{
    final String key;
    final int value;
    final ServiceEventCallback owner;
    DispatchSetShuffleResult(ServiceEventCallback owner, String key, int value){
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
    @Override
    public void run() {
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            // Null entries are skipped; a null or empty list delivers nothing.
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.setShuffleResult(key, value);
            }
        }
    }
    
}
