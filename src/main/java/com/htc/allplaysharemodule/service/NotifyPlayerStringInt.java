/*
 * Runnable that reports a play position for a given player and path to each non-null playback
 * listener, in the collection's iteration order. All three values are fixed at construction, so an
 * instance run later still carries the position as it was when created.
 */
package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

class NotifyPlayerStringInt implements Runnable {
  final EventCallback this_;
  final IPlayer val$player;
  final String val$path;
  final int val$position;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onPlayPositionChanged(val$player, val$path, val$position);
         
   return;
 }
  
  
  NotifyPlayerStringInt(EventCallback paramPlayServiceListener, IPlayer paramIPlayer, String paramString, int paramInt) {
    this_ = paramPlayServiceListener;
    val$player = paramIPlayer;
    val$path = paramString;
    val$position = paramInt;
  }
}
