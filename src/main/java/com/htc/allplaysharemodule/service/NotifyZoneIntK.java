/*
 * Runnable that reports a zone's resample mode, passing the captured zone and mode to
 * onResampleModeChanged on each non-null playback listener. It returns without calling anyone when
 * the collection is null or empty.
 */
package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

class NotifyZoneIntK implements Runnable {
  final EventCallback this_;
  final IZone val$srcZone;
  final int val$resampleMode;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onResampleModeChanged(val$srcZone, val$resampleMode);
         
   return;
 }
  
  
  NotifyZoneIntK(EventCallback paramPlayServiceListener, IZone paramIZone, int paramInt) {
    this_ = paramPlayServiceListener;
    val$srcZone = paramIZone;
    val$resampleMode = paramInt;
  }
}
