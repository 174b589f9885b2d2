/*
 * Runnable that reports zone info, a zone object with percent, volume and label, to
 * onZoneInfoChanged on each non-null playback listener.
 */
package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

class NotifyZoneIntStringLabel implements Runnable {
  final EventCallback this_;
  final IZone val$zone;
  final int val$percent;
  final int val$volume;
  final String val$label;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onZoneInfoChanged(val$zone, val$percent, val$volume, val$label);
         
   return;
 }
  
  
  /**
   * Unlike the UDN-keyed label runnables, the first int here is percent and the second is volume,
   * and onZoneInfoChanged receives them in that order.
   */
  NotifyZoneIntStringLabel(EventCallback paramPlayServiceListener, IZone paramIZone, int paramInt1, int paramInt2, String paramString) {
    this_ = paramPlayServiceListener;
    val$zone = paramIZone;
    val$percent = paramInt1;
    val$volume = paramInt2;
    val$label = paramString;
  }
}
