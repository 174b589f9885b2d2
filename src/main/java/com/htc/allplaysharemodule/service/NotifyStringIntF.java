/*
 * Runnable that reports a latency value for the zone with the captured UDN, calling
 * onLatencyChanged once on each non-null listener. It returns at once if the service's listener
 * collection is null or empty.
 */
package com.htc.allplaysharemodule.service;

class NotifyStringIntF implements Runnable {
  final EventCallback this_;
  final String val$zoneUdn;
  final int val$latency;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onLatencyChanged(val$zoneUdn, val$latency);
         
   return;
 }
  
  
  NotifyStringIntF(EventCallback paramPlayServiceListener, String paramString, int paramInt) {
    this_ = paramPlayServiceListener;
    val$zoneUdn = paramString;
    val$latency = paramInt;
  }
}
