/*
 * Runnable that sends a zone UDN, volume, percent and label to onZoneLabelChanged on each non-null
 * playback listener, and does nothing when the service has no listeners.
 */
package com.htc.allplaysharemodule.service;

class NotifyStringIntStringLabel implements Runnable {
  final EventCallback this_;
  final String val$zoneUdn;
  final int val$volume;
  final int val$percent;
  final String val$label;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onZoneLabelChanged(val$zoneUdn, val$volume, val$percent, val$label);
         
   return;
 }
  
  
  /**
   * The constructor arguments follow the order the listener receives them: the first int is volume
   * and the second is percent.
   */
  NotifyStringIntStringLabel(EventCallback paramPlayServiceListener, String paramString1, int paramInt, int paramInt2, String paramString2) {
    this_ = paramPlayServiceListener;
    val$zoneUdn = paramString1;
    val$volume = paramInt;
    val$percent = paramInt2;
    val$label = paramString2;
  }
}
