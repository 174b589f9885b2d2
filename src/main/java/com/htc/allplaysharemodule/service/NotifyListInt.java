/*
 * Runnable that hands the captured device list and device type to each non-null playback listener.
 * The constructor stores the list reference as given, so listeners see whatever that list holds
 * when run executes.
 */
package com.htc.allplaysharemodule.service;

import java.util.List;

class NotifyListInt implements Runnable {
  final EventCallback this_;
  final List val$deviceList;
  final int val$deviceType;
  
 @Override
 public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null)
            listener.onDeviceListChanged(val$deviceList, val$deviceType);
         
   return;
 }
  
  
  NotifyListInt(EventCallback paramPlayServiceListener, List paramList, int paramInt) {
    this_ = paramPlayServiceListener;
    val$deviceList = paramList;
    val$deviceType = paramInt;
  }
}
