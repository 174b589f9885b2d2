/*
 * Delivers playerUpdateStarted for one stored player to every non-null listener held by the
 * owner's dispatcher, read at run time.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

class DispatchPlayerOnly implements Runnable{
    final IPlayer player;
    final ServiceEventCallback owner;
    DispatchPlayerOnly(ServiceEventCallback owner, IPlayer player){
        this.owner = owner;
        this.player = player;
    }
    @Override
    public void run() {
        // A null or empty list drops the event; only the player is passed, with no result code.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.playerUpdateStarted(player);
            }
        }
    }
    
}
