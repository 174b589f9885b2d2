/*
 * Notifies the remote callback that a player update has started, passing just the IPlayer object
 * and printing any RemoteException.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

public class PlayerUpdateStartedCallback extends EventCallback{
    IPlayer player;

    @Override
    public void broadcast(){
        try{
            callback.onPlayerUpdateStarted(player);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
