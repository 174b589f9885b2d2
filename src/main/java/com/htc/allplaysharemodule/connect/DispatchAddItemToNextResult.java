package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one addItemToNextResult(key, value) event, stored at construction and handed
 * to every listener when run.
 */
class DispatchAddItemToNextResult implements Runnable{
    final String key;
    final int value;
    final ServiceEventCallback owner;
    DispatchAddItemToNextResult(ServiceEventCallback owner, String key, int value){
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
    @Override
    public void run() {
        // Read at run time, not construction, so listeners changed after posting are the ones
        // reached.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.addItemToNextResult(key, value);
            }
        }
    }
    
}
