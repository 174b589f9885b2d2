/*
 * Runnable with the same zone-plus-on/off shape as the on/off notifier, but it calls
 * onZoneSwitchChanged. It skips null listeners and a null or empty collection.
 */
package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

class NotifyZoneIntL implements Runnable {
  final EventCallback this_;
  final IZone val$srcZone;
  final int val$onOff;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onZoneSwitchChanged(val$srcZone, val$onOff);
         
   return;
 }
  
  
  NotifyZoneIntL(EventCallback paramPlayServiceListener, IZone paramIZone, int paramInt) {
    this_ = paramPlayServiceListener;
    val$srcZone = paramIZone;
    val$onOff = paramInt;
  }
}
