/*
 * Reports a player's volume change to the listeners found through the owner's dispatcher, read
 * only when run.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

/**
 * Runnable carrying a player and a volume to playerVolumeStateChanged on every listener when run.
 */
class DispatchPlayerVolumeStateChanged implements Runnable{
    final IPlayer player;
    final int volume;
    final ServiceEventCallback owner;
    DispatchPlayerVolumeStateChanged(ServiceEventCallback owner, IPlayer player, int volume){
        this.owner = owner;
        this.player = player;
        this.volume = volume;
    }
    @Override
    public void run() {
        // Fetched on each run, so later listener changes count; a null or empty list drops the
        // change silently.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                // Null entries are skipped; all others receive the same player and volume.
                if(listener!=null)
                    listener.playerVolumeStateChanged(player, volume);
            }
        }
    }
    
}
