/*
 * Notifies the remote callback of a player's new volume, passing the IPlayer object and the int
 * volume; a RemoteException is printed and dropped.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

public class VolumeChangeCallback extends EventCallback {
    IPlayer player;
    int volume;

    @Override
    public void broadcast() {
        try {
            callback.onPlayerVolumeStateChanged(player, volume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
