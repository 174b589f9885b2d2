/*
 * Reports one onboarding outcome, kept as udn, result, detail and message, to the listeners
 * reached through the owner's dispatcher.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

/**
 * Runnable carrying udn, result, detail and message to onboarded; the argument order differs from the
 * constructor's.
 */
class DispatchOnboarded implements Runnable{
    final String udn;
    final int result;
    final String message;
    final int detail;
    final ServiceEventCallback owner;
    DispatchOnboarded(ServiceEventCallback owner, String udn, int result, int detail, String message){
        this.owner = owner;
        this.udn = udn;
        this.result = result;
        this.detail = detail;
        this.message = message;
    }
    @Override
    public void run() {
        // Fetched when run, not when built; a null or empty list means nobody is told.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are skipped; each other listener gets the same four values.
                if(listener!=null)
                    listener.onboarded(udn, result, detail, message);
            }
        }
    }
    
}
