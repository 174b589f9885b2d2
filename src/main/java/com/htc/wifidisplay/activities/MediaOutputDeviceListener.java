package com.htc.wifidisplay.activities;

import android.util.Log;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.engine.EngineCallback;
import com.htc.wifidisplay.engine.EngineEvent;
import com.htc.wifidisplay.utilities.BIDataUtils;
import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.utilities.MessageUtil;
import com.htc.wifidisplay.utilities.UIUtil;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;

/**
 * Engine callback for the media output screen; most results are posted to the activity's UI
 * handler instead of touching views here.
 */
final class MediaOutputDeviceListener
  implements EngineCallback
{
  final MediaOutputActivity activity;

  MediaOutputDeviceListener(MediaOutputActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDeviceConnecting(WirelessDeviceInfo info)
  {
    Log.d("MediaOutputActivity", "\u001b[33m onDeviceConnecting: \u001b[m" + info);
  }

  @Override
  public void onDeviceConnected(WirelessDeviceInfo info)
  {
    Log.d("MediaOutputActivity", "\u001b[33m onDeviceConnected : \u001b[m" + info);
    // Only the device the user picked counts as a connect result; a connection to any other device
    // is only logged.
    if (this.activity.isSameDevice(this.activity.selectedDevice, info))
    {
      this.activity.connectedSuccessfully = true;
      this.activity.cancelConnectTimeout();
      // Clearing the selection after a match means a later disconnect of this device is no longer
      // taken as a failed connect.
      this.activity.selectedDevice = null;
      // AllPlay speakers get a fixed toast; other devices get a message formatted with the device
      // name.
      MessageUtil.sendMessageWithString(114, DisplayType.ALL_PLAY.equals(info.getType()) ? this.activity.context.getString(R.string.connected_to_speaker_successfully) : String.format(this.activity.context.getString(R.string.wireless_connecting_dialog_success_content), new Object[] { info.getDeviceName() }), this.activity.uiHandler);
      MessageUtil.sendMessage(116, this.activity.uiHandler);
      // AllPlay speakers need the companion app; prompt when it is missing
      if ((DisplayType.ALL_PLAY.equals(info.getType())) && (!UIUtil.isAppInstalled(this.activity.context.getPackageManager(), "com.htc.allplay")))
        MessageUtil.sendMessage(117, this.activity.uiHandler);
      // Reported before finish() so the connection is counted even though the screen closes right
      // after.
      BIDataUtils.reportConnected(this.activity.context, info.getType());
      this.activity.finish();
      return;
    }
    Log.d("MediaOutputActivity", "onDeviceConnected device not identity");
  }

  @Override
  public void onDeviceDisconnected(WirelessDeviceInfo info)
  {
    Log.d("MediaOutputActivity", "\u001b[33m onDeviceDisconnected : \u001b[m" + info);
    // A null device is ignored entirely, including the list update at the end.
    if (info != null)
    {
      if (this.activity.hasSelectedDevice())
      {
        // When the selection is the phone itself, any disconnect only hides the connecting dialog.
        if (DisplayType.MY_PHONE.equals(this.activity.selectedDevice.getType()))
        {
          Log.d("MediaOutputActivity", "onDeviceDisconnected hide off Dialog");
          MessageUtil.sendMessage(116, this.activity.uiHandler);
        }
        else if (this.activity.isSameDevice(this.activity.selectedDevice, info))
        {
          Log.d("MediaOutputActivity", "onDeviceDisconnected equal to user select info");
          this.activity.cancelConnectTimeout();
          MessageUtil.sendMessageWithString(114, DisplayType.ALL_PLAY.equals(info.getType()) ? this.activity.context.getString(R.string.unable_to_connect_to_speaker) : String.format(this.activity.context.getString(R.string.wireless_connecting_dialog_failed_content), new Object[] { info.getDeviceName() }), this.activity.uiHandler);
          this.activity.selectedDevice = null;
          MessageUtil.sendMessage(116, this.activity.uiHandler);
        }
        else
        {
          Log.e("MediaOutputActivity", "onDeviceDisconnected not equal to user select info = " + this.activity.selectedDevice);
        }
      }
      else
      {
        Log.d("MediaOutputActivity", "onDeviceDisconnected, not user select info, skip it.");
      }
      // Every non-null disconnect reaches the activity's disconnect handling, whether or not it
      // matched the selection.
      MessageUtil.sendMessageWithObject(110, info, this.activity.uiHandler);
    }
  }

  @Override
  public void onDevicesScanned(ArrayList<WirelessDeviceInfo> devices, DisplayType type)
  {
    Log.d("MediaOutputActivity", String.format("onDevicesUpdate size: %d , type : %s", new Object[] { Integer.valueOf(devices == null ? 0 : devices.size()), type.name() }));
    // One scan result is dropped after skipNextDevicesUpdate is set: the flag is cleared and the
    // list refreshes with flag 1 while deviceList stays as it was.
    if (this.activity.skipNextDevicesUpdate)
    {
      this.activity.skipNextDevicesUpdate = false;
      MessageUtil.sendMessageWithInt(107, 1, this.activity.uiHandler);
    }
    else if (devices != null)
    {
      // ArrayList.clone is a shallow copy, so later adds or removes on the engine's list leave
      // deviceList alone; the device objects themselves are shared.
      this.activity.deviceList = ((ArrayList)devices.clone());
      MessageUtil.sendMessageWithInt(107, 0, this.activity.uiHandler);
    }
  }

  @Override
  public void onServiceReady(DisplayType type)
  {
    Log.d("MediaOutputActivity", "\u001b[33m onServiceReady : \u001b[m" + type);
    // The callback alone does not start setup; the activity's own isServiceReady check decides.
    if (this.activity.isServiceReady())
      this.activity.handleServiceReady();
    else
      Log.d("MediaOutputActivity", "service not ready");
  }

  @Override
  public void onDeviceSpecificStatus(EngineEvent event, WirelessDeviceInfo info)
  {
    Log.d("MediaOutputActivity", "onDeviceSpecificStatusUpdate info : " + info + " , status = " + event);
    switch (event)
    {
    case BT_BONDING:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : BT_BONDING  \u001b[m");
      // Once a picked Bluetooth device starts bonding, the screen closes without waiting for
      // onDeviceConnected.
      if ((this.activity.selectedDevice != null) && (DisplayType.BlUETOOTH.equals(this.activity.selectedDevice.getType())))
      {
        UIUtil.btTurnOnTriggered = false;
        this.activity.cancelConnectTimeout();
        this.activity.selectedDevice = null;
        this.activity.finish();
      }
      break;
    case BT_SCAN_COMPLETE:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : BT_SCAN_COMPLETE  \u001b[m");
      // 101 re-enables the scan menu item, then 111 runs onScanComplete.
      MessageUtil.sendMessage(101, this.activity.uiHandler);
      MessageUtil.sendMessage(111, this.activity.uiHandler);
      break;
    case MEDIALINK_START_CONFIGURING:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : MEDIALINK_START_CONFIGURING  \u001b[m");
      this.activity.startMediaLinkConfiguring();
      break;
    case MEDIALINK_PBC_ON:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : MEDIALINK_PBC_ON  \u001b[m");
      this.activity.showMediaLinkPbcOn();
      break;
    case BLACK_FIRE_RENAME_DONE:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : BLACK_FIRE_RENAME_DONE  \u001b[m");
      break;
    case DLNA_ERROR:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : DLNA_ERROR  \u001b[m");
      break;
    default:
      break;
    }
  }
}
