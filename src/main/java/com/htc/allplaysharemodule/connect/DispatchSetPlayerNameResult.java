package com.htc.allplaysharemodule.connect;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

/**
 * Runnable carrying a player, a key and an index to setPlayerNameResult on every listener when
 * run.
 */
class DispatchSetPlayerNameResult implements Runnable{
    final IPlayer player;
    final String key;
    final int index;
    final ServiceEventCallback owner;
    DispatchSetPlayerNameResult(ServiceEventCallback owner, IPlayer player, String key, int index){
        this.owner = owner;
        this.player = player;
        this.key = key;
        this.index = index;
    }

    @Override
    public void run() {
        // Read at run time, so listeners changed after posting are the ones reached.
        List<AllPlayListener> listeners = owner.dispatcher.listeners;
        if(listeners!=null && listeners.size()>0){
            for(AllPlayListener listener : listeners){
                if(listener!=null)
                    listener.setPlayerNameResult(player, key, index);
            }
        }
    }
    
}
