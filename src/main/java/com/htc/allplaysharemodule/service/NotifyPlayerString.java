/*
 * Runnable that reports a player's new play URL to the service's playback listeners.
 */
package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

class NotifyPlayerString implements Runnable {
  final EventCallback this_;
  final IPlayer val$player;
  final String val$playUrl;
  
 @Override
 public void run()
  {
    // The null check comes before the size check, so a service with no collection yet returns
    // quietly instead of throwing a NullPointerException. Null entries inside the collection are
    // skipped too.
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onPlayUrlChanged(val$player, val$playUrl);
         
   return;
 }
  
  
  NotifyPlayerString(EventCallback paramPlayServiceListener, IPlayer paramIPlayer, String paramString) {
    this_ = paramPlayServiceListener;
    val$player = paramIPlayer;
    val$playUrl = paramString;
  }
}
