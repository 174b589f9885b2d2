/*
 * Reads the activity's current connection in the background, then on the UI thread switches output
 * to the target device. A click on the device that is already connected only logs. Otherwise it
 * requests audio focus for the move, shows the connecting dialog and records the target in
 * connectingDevice. It then disconnects the current device, if any, and starts the new connection.
 */
package com.htc.wifidisplay.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

class ConnectDeviceTask extends AsyncTask<Void, Void, WirelessDeviceInfo>
{
  final MediaOutputActivity activity;
  WirelessDeviceInfo targetDevice;

  public ConnectDeviceTask(MediaOutputActivity activity, WirelessDeviceInfo targetDevice)
  {
    this.activity = activity;
    this.targetDevice = targetDevice;
  }

  @Override
  protected WirelessDeviceInfo doInBackground(Void... params)
  {
    // Runs on a worker thread; the result is handed to onPostExecute on the UI thread.
    return this.activity.getCurrentDevice();
  }

  @Override
  protected void onPostExecute(WirelessDeviceInfo connectedDevice)
  {
    if (this.activity.isSameDevice(this.targetDevice, connectedDevice))
    {
      Log.d("MediaOutputActivity", "click connected device");
      return;
    }
    // With no current connection, the move counts as starting from the phone itself.
    ConnectionType fromType = connectedDevice == null ? ConnectionType.MY_PHONE : connectedDevice.getType();
    ConnectionType toType = this.targetDevice.getType();
    this.activity.requestAudioFocus(fromType, toType);
    Log.d("MediaOutputActivity", String.format("connect from %s to %s", new Object[] { connectedDevice, this.targetDevice }));
    this.activity.showConnectingDialog(this.targetDevice.getDeviceName());
    this.activity.connectingDevice = this.targetDevice;
    Log.d("MediaOutputActivity", String.format("\u001b[33m onDeviceConnecting \u001b[m: %s, %s", new Object[] { this.targetDevice.getType(), this.targetDevice }));
    // The old device is disconnected before the new connect is issued, and only when one exists;
    // the target's type goes along with it.
    if (connectedDevice != null)
      this.activity.doDisconnectTask(toType, connectedDevice);
    this.activity.connectDevice(this.targetDevice);
  }
}
