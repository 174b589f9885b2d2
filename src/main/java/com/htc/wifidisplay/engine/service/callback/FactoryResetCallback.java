/*
 * Reports a factory-reset result for a player, passing the IPlayer object itself and errorEvent to
 * the remote callback; a RemoteException is printed and dropped.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

public class FactoryResetCallback extends EventCallback {
    int errorEvent;
    IPlayer player;

    @Override
    public void broadcast()  {
        try{
            callback.onFactoryResetResult(player,errorEvent);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

}
