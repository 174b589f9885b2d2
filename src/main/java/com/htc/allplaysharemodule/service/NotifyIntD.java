/*
 * Runnable that forwards the captured caption status value to each non-null playback listener
 * through onOsdCaptionStatusChanged. It does nothing if the service's listener collection is null
 * or empty.
 */
package com.htc.allplaysharemodule.service;

class NotifyIntD implements Runnable {
  final EventCallback this_;
  final int val$nOSDCaptionStatus;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onOsdCaptionStatusChanged(val$nOSDCaptionStatus);
         
   return;
 }
  
  
  NotifyIntD(EventCallback paramPlayServiceListener, int paramInt) {
    this_ = paramPlayServiceListener;
    val$nOSDCaptionStatus = paramInt;
  }
}
