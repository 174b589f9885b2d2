/*
 * Runnable that reports a new master volume to the service's playback listeners. It does nothing
 * when the listener collection is null or empty, and it skips null entries.
 */
package com.htc.allplaysharemodule.service;

class NotifyIntC implements Runnable {
  final EventCallback this_;
  final int val$masterVolume;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onMasterVolumeChanged(val$masterVolume);
         
   return;
 }
  
  
  NotifyIntC(EventCallback paramPlayServiceListener, int paramInt) {
    this_ = paramPlayServiceListener;
    val$masterVolume = paramInt;
  }
}
