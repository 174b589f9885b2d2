/*
 * Sends a player's display name to the remote callback, picking one of two callback methods by
 * errorEvent.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

public class PlayerDisplayNameChangedCallback extends EventCallback {
    int errorEvent;
    IPlayer player;
    String displayName;

    @Override
    public void broadcast()  {
        try{
        	// With errorEvent -1 only player and name go to onPlayerDisplayNameChanged; any other
        	// value, such as 0, is passed along to onSetPlayerNameResult.
        	if(errorEvent==-1){
        		callback.onPlayerDisplayNameChanged(player,displayName);
        	}else{
            callback.onSetPlayerNameResult(player,displayName,errorEvent);
        	}
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
