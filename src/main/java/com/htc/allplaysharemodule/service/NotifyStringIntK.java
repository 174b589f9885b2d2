/*
 * Runnable that delivers the album art blue gain value for the zone with the captured UDN to each
 * non-null listener, through onAlbumArtBGainChanged. A null or empty listener collection means
 * nobody is called.
 */
package com.htc.allplaysharemodule.service;

class NotifyStringIntK implements Runnable {
  final EventCallback this_;
  final String val$zoneUdn;
  final int val$albumArtBGain;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onAlbumArtBGainChanged(val$zoneUdn, val$albumArtBGain);
         
   return;
 }
  
  
  NotifyStringIntK(EventCallback paramPlayServiceListener, String paramString, int paramInt) {
    this_ = paramPlayServiceListener;
    val$zoneUdn = paramString;
    val$albumArtBGain = paramInt;
  }
}
