/*
 * Notifies the remote callback that a zone's grouping changed, sending the zone, its lead player
 * and the list of slave players in one call; a RemoteException is printed and ignored.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

public class ZonePlayersListChangeCallback extends EventCallback{
    IZone zone;
    IPlayer leadPlayer;
    List<IPlayer> slavePlayers;

    @Override
    public void broadcast(){
        try{
            callback.onZonePlayersListChanged(zone,leadPlayer,slavePlayers);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
