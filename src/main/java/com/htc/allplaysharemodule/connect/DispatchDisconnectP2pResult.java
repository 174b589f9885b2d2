/*
 * Delivers one stored P2P disconnect result to the listeners reached through the owner's
 * dispatcher.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying one disconnectP2pResult(result) event to every listener when run.
 */
class DispatchDisconnectP2pResult implements Runnable{
    final int result;
    final ServiceEventCallback owner;
    DispatchDisconnectP2pResult(ServiceEventCallback owner, int result){
        this.owner = owner;
        this.result = result;
    }
    @Override
    public void run() {
        // Read at run time, so listeners added after construction are included; null or empty
        // means no calls.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are skipped.
                if(listener!=null)
                    listener.disconnectP2pResult(result);
            }
        }
    }
    
}
