package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one setPlayerVolumeResult(key, value) event to every listener when run.
 */
class DispatchSetPlayerVolumeResult implements Runnable{
    final String key;
    final int value;
    final ServiceEventCallback owner;
    DispatchSetPlayerVolumeResult(ServiceEventCallback owner, String key, int value){
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
    @Override
    public void run() {
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        // A null or empty list means no listener is called; null entries are skipped.
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.setPlayerVolumeResult(key, value);
            }
        }
    }
    
}
