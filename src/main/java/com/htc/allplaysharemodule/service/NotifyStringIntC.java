/*
 * Runnable that reports a volume change keyed by a zone UDN string rather than a zone object. It
 * calls onVolumeChanged on each non-null listener and does nothing when the service has no
 * listeners.
 */
package com.htc.allplaysharemodule.service;

class NotifyStringIntC implements Runnable {
  final EventCallback this_;
  final String val$zoneUdn;
  final int val$volume;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onVolumeChanged(val$zoneUdn, val$volume);
         
   return;
 }
  
  
  NotifyStringIntC(EventCallback paramPlayServiceListener, String paramString, int paramInt) {
    this_ = paramPlayServiceListener;
    val$zoneUdn = paramString;
    val$volume = paramInt;
  }
}
