/*
 * Runnable that reports a color value for the zone with the captured UDN, calling onColorChanged
 * on each non-null listener. It returns at once if the service's listener collection is null or
 * empty.
 */
package com.htc.allplaysharemodule.service;

class NotifyStringIntG implements Runnable {
  final EventCallback this_;
  final String val$zoneUdn;
  final int val$color;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onColorChanged(val$zoneUdn, val$color);
         
   return;
 }
  
  
  NotifyStringIntG(EventCallback paramPlayServiceListener, String paramString, int paramInt) {
    this_ = paramPlayServiceListener;
    val$zoneUdn = paramString;
    val$color = paramInt;
  }
}
