/*
 * Reports a player volume change result as the player id plus errorEvent; player must be non-null
 * before broadcast, since its id is read directly.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

public class SetPlayerVolumeCallback extends EventCallback{
    IPlayer player;
    int errorEvent;
	
    @Override
    public void broadcast() {
        try {
            callback.onSetPlayerVolumeResult(player.getId(), errorEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
