package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one setRepeatResult(key, value) event to every listener when run.
 */
class DispatchSetRepeatResult implements Runnable{
    final String key;
    final int value;
    final ServiceEventCallback owner;
    DispatchSetRepeatResult(ServiceEventCallback owner, String key, int value){
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
    @Override
    public void run() {
        // Looked up at run time, so the listeners reached are those current at delivery.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.setRepeatResult(key, value);
            }
        }
    }
    
}
