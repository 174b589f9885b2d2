/*
 * Handler bound to a given looper that runs scan, stop-scan, connect, disconnect and
 * disconnect-all requests for the activity. Connect and disconnect take the device as the message
 * object. They are skipped with an error log unless that object is a WirelessDeviceInfo with a
 * non-null type.
 */
package com.htc.wifidisplay.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.vo.WirelessDeviceInfo;

final class MediaOutputWorkerHandler extends Handler
{
  final MediaOutputActivity activity;

  public MediaOutputWorkerHandler(MediaOutputActivity activity, Looper looper)
  {
    // The looper passed in sets the thread that handleMessage runs on.
    super(looper);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // Each request's name is logged before it is handled.
    Log.d("MediaOutputActivity", this.activity.getActionName(message.what));
    switch (message.what)
    {
    case 118:
      this.activity.scanIfReady();
      break;
    case 119:
      this.activity.stopScanning();
      break;
    case 120:
    {
      WirelessDeviceInfo connectInfo = null;
      if ((message.obj != null) && ((message.obj instanceof WirelessDeviceInfo)))
        connectInfo = (WirelessDeviceInfo)message.obj;
      // A device without a type is refused, as well as a missing one.
      if ((connectInfo != null) && (connectInfo.getType() != null))
        this.activity.selectDevice(connectInfo);
      else
        Log.e("MediaOutputActivity", "skip connect info == null");
      break;
    }
    case 121:
    {
      WirelessDeviceInfo disconnectInfo = null;
      if ((message.obj != null) && ((message.obj instanceof WirelessDeviceInfo)))
        disconnectInfo = (WirelessDeviceInfo)message.obj;
      if ((disconnectInfo != null) && (disconnectInfo.getType() != null))
        this.activity.disconnectDevice(disconnectInfo);
      else
        Log.e("MediaOutputActivity", "skip disconnect info == null");
      break;
    }
    case 122:
      // Disconnect-all needs no payload.
      this.activity.disconnectAll();
      break;
    default:
      break;
    }
  }
}
