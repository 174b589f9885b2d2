/*
 * Runnable that passes one captured player to onPlayerChanged on each non-null listener of the
 * event callback's service. A null or empty listener collection makes run return without calling
 * anyone.
 */
package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

class NotifyPlayerOnly implements Runnable {
  final EventCallback this_;
  final IPlayer val$player;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onPlayerChanged(val$player);
         
   return;
 }
  
  
  NotifyPlayerOnly(EventCallback paramPlayServiceListener, IPlayer paramIPlayer) {
    this_ = paramPlayServiceListener;
    val$player = paramIPlayer;
  }
}
