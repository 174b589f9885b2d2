/*
 * Sends a zone's changed playlist to the remote callback as the zone object plus its list of
 * IPlaylistItem entries, in zone-then-playlist order; RemoteException is printed.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

public class ZonePlaylistChangedCallback extends EventCallback{
    List<IPlaylistItem> playlist;
    IZone zone;


    @Override
    public void broadcast(){
        try{
            callback.onZonePlaylistChanged(zone,playlist);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
