/*
 * Runnable that tells each non-null playback listener that an unconfigured device has connected,
 * passing the device and device type captured at construction. It reads the listener collection
 * through the event callback's service each time it runs.
 */
package com.htc.allplaysharemodule.service;

import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;

class NotifyDeviceInt implements Runnable {
  
  final EventCallback this_;
  
  final IDevice val$device;
  
  final int val$deviceType;
  
  
  @Override
  public void run()
  {
    if(this.this_.service.listeners != null)
      if(this.this_.service.listeners.size() > 0)
        for(PlaybackListener listener: this.this_.service.listeners)
          if(listener != null) {
              // Writes one log line per listener notified, and only while the debug flag is on.
              if(AllPlayLog.DEBUG)
                AllPlayLog.debug(EventReceiver.TAG, "call onUnconfiguredDeviceConnected");
              listener.onUnconfiguredDeviceConnected(val$device, val$deviceType);
         }
   return;
 }
  
  NotifyDeviceInt(EventCallback paramPlayServiceListener, IDevice paramIDevice, int paramInt) {
    this_ = paramPlayServiceListener;
    val$device = paramIDevice;
    val$deviceType = paramInt;
  }
}
