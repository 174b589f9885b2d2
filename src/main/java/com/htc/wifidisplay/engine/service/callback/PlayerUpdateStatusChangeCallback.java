/*
 * Forwards a player's changed update status string together with the IPlayer object to the remote
 * callback; a RemoteException during delivery is printed and ignored.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

public class PlayerUpdateStatusChangeCallback extends EventCallback{
    IPlayer player;
    String updateStatus;

    @Override
    public void broadcast() {
        try {
            callback.onPlayerUpdateStatusChanged(player, updateStatus);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
