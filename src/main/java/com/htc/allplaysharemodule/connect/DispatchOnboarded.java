package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying key, code, index and value to onboarded; the argument order differs from the
 * constructor's.
 */
class DispatchOnboarded implements Runnable{
    final String key;
    final int code;
    final String value;
    final int index;
    final ServiceEventCallback owner;
    DispatchOnboarded(ServiceEventCallback owner, String key, int code, int index, String value){
        this.owner = owner;
        this.key = key;
        this.code = code;
        this.index = index;
        this.value = value;
    }
    @Override
    public void run() {
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        // Nothing is delivered for a null or empty list; null listeners are skipped.
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.onboarded(key, code, index, value);
            }
        }
    }
    
}
