/*
 * Runnable that reports a zone's UDN, passing the captured zone and UDN string to onZoneUdnChanged
 * on each non-null playback listener. It does nothing when the listener collection is null or
 * empty.
 */
package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

class NotifyZoneString implements Runnable {
  final EventCallback this_;
  final IZone val$zone;
  final String val$zoneUdn;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onZoneUdnChanged(val$zone, val$zoneUdn);
         
   return;
 }
  
  
  NotifyZoneString(EventCallback paramPlayServiceListener, IZone paramIZone, String paramString) {
    this_ = paramPlayServiceListener;
    val$zone = paramIZone;
    val$zoneUdn = paramString;
  }
}
