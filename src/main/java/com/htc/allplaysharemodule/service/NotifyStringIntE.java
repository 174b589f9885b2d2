/*
 * Runnable that reports a bandwidth value for the zone named by the captured UDN to the service's
 * playback listeners. It calls each listener once through onBandwidthChanged and skips null
 * entries and a missing collection.
 */
package com.htc.allplaysharemodule.service;

class NotifyStringIntE implements Runnable {
  final EventCallback this_;
  final String val$zoneUdn;
  final int val$bandwidth;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onBandwidthChanged(val$zoneUdn, val$bandwidth);
         
   return;
 }
  
  
  NotifyStringIntE(EventCallback paramPlayServiceListener, String paramString, int paramInt) {
    this_ = paramPlayServiceListener;
    val$zoneUdn = paramString;
    val$bandwidth = paramInt;
  }
}
