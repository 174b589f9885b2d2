package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

/**
 * Runnable carrying a player and a key string to playerDisplayNameChanged on every listener when
 * run.
 */
class DispatchPlayerDisplayNameChanged implements Runnable{
    final IPlayer player;
    final String key;
    final ServiceEventCallback owner;
    DispatchPlayerDisplayNameChanged(ServiceEventCallback owner, IPlayer player, String key){
        this.owner = owner;
        this.player = player;
        this.key = key;
    }
    @Override
    public void run() {
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        // A null or empty list delivers nothing; null listeners are skipped without stopping the
        // loop.
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.playerDisplayNameChanged(player, key);
            }
        }
    }
    
}
