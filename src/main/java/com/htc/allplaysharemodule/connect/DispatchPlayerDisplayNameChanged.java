/*
 * Announces a player's new display name to the listeners reached through the owner's dispatcher,
 * looked up only when run.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

/**
 * Runnable carrying a player and its new name to playerDisplayNameChanged on every listener when
 * run.
 */
class DispatchPlayerDisplayNameChanged implements Runnable{
    final IPlayer player;
    final String name;
    final ServiceEventCallback owner;
    DispatchPlayerDisplayNameChanged(ServiceEventCallback owner, IPlayer player, String name){
        this.owner = owner;
        this.player = player;
        this.name = name;
    }
    @Override
    public void run() {
        // Read at run time, so listener changes since construction count; a null or empty list
        // means nothing is announced.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are skipped; each other listener gets the same player and name.
                if(listener!=null)
                    listener.playerDisplayNameChanged(player, name);
            }
        }
    }
    
}
