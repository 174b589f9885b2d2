/*
 * Runnable that delivers a percent value for the zone named by the captured UDN string to each
 * non-null playback listener. A null or empty listener collection on the service turns run into a
 * no-op.
 */
package com.htc.allplaysharemodule.service;

class NotifyStringIntD implements Runnable {
  final EventCallback this_;
  final String val$zoneUdn;
  final int val$percent;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onPercentChanged(val$zoneUdn, val$percent);
         
   return;
 }
  
  
  NotifyStringIntD(EventCallback paramPlayServiceListener, String paramString, int paramInt) {
    this_ = paramPlayServiceListener;
    val$zoneUdn = paramString;
    val$percent = paramInt;
  }
}
