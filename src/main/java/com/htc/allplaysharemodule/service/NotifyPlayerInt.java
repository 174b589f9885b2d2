/*
 * Runnable that pairs a player with its new volume and delivers both to each non-null playback
 * listener. Because the fields are final, every instance reports exactly the values passed to its
 * constructor, however late it runs.
 */
package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

class NotifyPlayerInt implements Runnable {
  
  final EventCallback this_;
  final IPlayer val$player;
  final int val$volume;
  
  @Override
  public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onPlayerVolumeChanged(val$player, val$volume);
         
   return;
 }
  
  NotifyPlayerInt(EventCallback paramPlayServiceListener, IPlayer paramIPlayer, int paramInt) {
    this_ = paramPlayServiceListener;
    val$player = paramIPlayer;
    val$volume = paramInt;
  }
}
