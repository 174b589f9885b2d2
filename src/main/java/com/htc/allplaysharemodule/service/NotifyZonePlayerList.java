/*
 * Runnable that tells listeners a zone's players changed, passing the zone, its primary player and
 * the player list to each non-null listener. The list reference is stored without copying, and the
 * primary player is passed separately from it.
 */
package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

class NotifyZonePlayerList implements Runnable {
  final EventCallback this_;
  final IZone val$zone;
  final IPlayer val$primaryPlayer;
  final List val$playerList;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onZonePlayersChanged(val$zone, val$primaryPlayer, val$playerList);
         
   return;
 }
  
  
  NotifyZonePlayerList(EventCallback paramPlayServiceListener, IZone paramIZone, IPlayer paramIPlayer, List paramList) {
    this_ = paramPlayServiceListener;
    val$zone = paramIZone;
    val$primaryPlayer = paramIPlayer;
    val$playerList = paramList;
  }
}
