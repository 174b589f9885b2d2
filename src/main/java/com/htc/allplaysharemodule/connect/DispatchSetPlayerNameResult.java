/*
 * Reports the outcome of renaming a player to the listeners reached through the owner's
 * dispatcher, fetched only when run.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

/**
 * Runnable carrying a player, a name and a result to setPlayerNameResult on every listener when
 * run.
 */
class DispatchSetPlayerNameResult implements Runnable{
    final IPlayer player;
    final String name;
    final int result;
    final ServiceEventCallback owner;
    DispatchSetPlayerNameResult(ServiceEventCallback owner, IPlayer player, String name, int result){
        this.owner = owner;
        this.player = player;
        this.name = name;
        this.result = result;
    }

    @Override
    public void run() {
        // Looked up at run time, so listeners added after construction count; a null or empty list
        // means no one hears the outcome.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are skipped; each other listener gets the same player, name and
                // result.
                if(listener!=null)
                    listener.setPlayerNameResult(player, name, result);
            }
        }
    }
    
}
