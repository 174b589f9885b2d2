/*
 * Hands a Wi-Fi access point connection outcome, kept as two strings and two ints, to the
 * listeners found through the owner's dispatcher.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying mac, result, detail and message to connectWifiApResult; the argument order differs
 * from the constructor's.
 */
class DispatchConnectWifiApResult implements Runnable{
    final String mac;
    final int result;
    final String message;
    final int detail;
    final ServiceEventCallback owner;
    DispatchConnectWifiApResult(ServiceEventCallback owner, String mac, int result, int detail, String message){
        this.owner = owner;
        this.mac = mac;
        this.result = result;
        this.detail = detail;
        this.message = message;
    }
    @Override
    public void run() {
        // Read when run, not when built; a null or empty list means no listener hears the outcome.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are skipped; each other listener gets the same four values.
                if(listener!=null)
                    listener.connectWifiApResult(mac, result, detail, message);
            }
        }
    }
    
}
