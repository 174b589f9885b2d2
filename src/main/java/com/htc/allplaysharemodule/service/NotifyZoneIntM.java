/*
 * Runnable that reports a zone's mute value, passing the captured zone and int to
 * onZoneMuteChanged on each non-null playback listener. It does nothing when the listener
 * collection is null or empty.
 */
package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

class NotifyZoneIntM implements Runnable {
  final EventCallback this_;
  final IZone val$zone;
  final int val$mute;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onZoneMuteChanged(val$zone, val$mute);
         
   return;
 }
  
  
  NotifyZoneIntM(EventCallback paramPlayServiceListener, IZone paramIZone, int paramInt) {
    this_ = paramPlayServiceListener;
    val$zone = paramIZone;
    val$mute = paramInt;
  }
}
