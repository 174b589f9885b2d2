/*
 * Tells every non-null listener held by the owner's dispatcher, read at run time, that a zone's
 * player list changed, passing the zone, one player and the full list.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

class DispatchZonePlayers implements Runnable{
    final IZone zone;
    final IPlayer player;
    /**
     * Raw list passed on unchanged; its element type is not checked here.
     */
    final List players;
    final ServiceEventCallback owner;
    DispatchZonePlayers(ServiceEventCallback owner, IZone zone, IPlayer player, List players){
        this.owner = owner;
        this.zone = zone;
        this.player = player;
        this.players = players;
    }
    @Override
    public void run() {
        // A null or empty list drops the event.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.zonePlayersListChanged(zone, player, players);
            }
        }
    }
    
}
