package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one addItemToEndResult(key, value) event, stored at construction and handed to
 * every listener when run.
 */
class DispatchAddItemToEndResult implements Runnable{
    final String key;
    final int value;
    final ServiceEventCallback owner;
    DispatchAddItemToEndResult(ServiceEventCallback owner, String key, int value){
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
    @Override
    public void run() {
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        // A null or empty listener list delivers nothing; null entries are skipped.
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.addItemToEndResult(key, value);
            }
        }
    }
    
}
