/*
 * Turns engine device events into numbered messages posted to the activity's engineCallback
 * handler, which MediaOutputUiHandler reads as toast (114), dismiss dialog (116), download prompt
 * (117), row refresh (110) and list update (107). It shares the activity's connectingDevice field
 * with ConnectDeviceTask. A connect or disconnect event for that device ends the pending attempt:
 * audio focus is released, the result is shown and the field is cleared. Device list updates are
 * copied into the activity before a refresh is requested, and Bluetooth and MediaLink status
 * events trigger follow-up screens or scans.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.utilities.BiDataUtils;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.MessageUtil;
import com.htc.wifidisplay.utilities.WifiDisplayUtils;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;

final class MediaOutputDeviceListener
  implements DeviceEventListener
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
    // Only a connection to the device the user picked ends the flow; a connection to any other
    // device is just logged.
    if (this.activity.isSameDevice(this.activity.connectingDevice, info))
    {
      // Marks that this connection came from the user's pick in the list.
      this.activity.connectedFromItemClick = true;
      this.activity.releaseAudioFocus();
      this.activity.connectingDevice = null;
      // AllPlay speakers get a fixed success text; other types get a text formatted with the
      // device name.
      MessageUtil.sendMessageWithString(114, ConnectionType.ALL_PLAY.equals(info.getType()) ? this.activity.getAppContext().getString(R.string.connected_to_speaker_successfully) : String.format(this.activity.getAppContext().getString(R.string.wireless_connecting_dialog_success_content), new Object[] { info.getDeviceName() }), this.activity.engineCallback);
      // Message 116 closes the connecting dialog that ConnectDeviceTask opened.
      MessageUtil.sendMessage(116, this.activity.engineCallback);
      // AllPlay speakers need the companion app; prompt when it is missing
      if ((ConnectionType.ALL_PLAY.equals(info.getType())) && (!WifiDisplayUtils.isAppInstalled(this.activity.getAppContext().getPackageManager(), "com.htc.allplay")))
        MessageUtil.sendMessage(117, this.activity.engineCallback);
      // Reports the connected type as usage data before the screen closes.
      BiDataUtils.reportConnected(this.activity.getAppContext(), info.getType());
      // A successful user-initiated connect closes the screen.
      this.activity.finish();
      return;
    }
    Log.d("MediaOutputActivity", "onDeviceConnected device not identity");
  }

  @Override
  public void onDeviceDisconnected(WirelessDeviceInfo info)
  {
    Log.d("MediaOutputActivity", "\u001b[33m onDeviceDisconnected : \u001b[m" + info);
    // A null device is ignored, and no row refresh is sent for it.
    if (info != null)
    {
      // Disconnects matter to the flow only while a connect attempt is pending.
      if (this.activity.hasConnectingDevice())
      {
        // When the target is the phone itself, the connect is carried out by disconnecting, so any
        // disconnect closes the dialog. connectingDevice is left set in this branch.
        if (ConnectionType.MY_PHONE.equals(this.activity.connectingDevice.getType()))
        {
          Log.d("MediaOutputActivity", "onDeviceDisconnected hide off Dialog");
          MessageUtil.sendMessage(116, this.activity.engineCallback);
        }
        else if (this.activity.isSameDevice(this.activity.connectingDevice, info))
        {
          Log.d("MediaOutputActivity", "onDeviceDisconnected equal to user select info");
          // The device being connected to dropped, so the attempt has failed: focus is released, a
          // failure text is shown and the pending device is cleared.
          this.activity.releaseAudioFocus();
          MessageUtil.sendMessageWithString(114, ConnectionType.ALL_PLAY.equals(info.getType()) ? this.activity.getAppContext().getString(R.string.unable_to_connect_to_speaker) : String.format(this.activity.getAppContext().getString(R.string.wireless_connecting_dialog_failed_content), new Object[] { info.getDeviceName() }), this.activity.engineCallback);
          this.activity.connectingDevice = null;
          MessageUtil.sendMessage(116, this.activity.engineCallback);
        }
        else
        {
          Log.e("MediaOutputActivity", "onDeviceDisconnected not equal to user select info = " + this.activity.connectingDevice);
        }
      }
      else
      {
        Log.d("MediaOutputActivity", "onDeviceDisconnected, not user select info, skip it.");
      }
      // Every non-null disconnect is sent as 110, whether or not the user started it, so that
      // device's row is redrawn.
      MessageUtil.sendMessageWithObject(110, info, this.activity.engineCallback);
    }
  }

  @Override
  public void onDeviceListUpdate(ArrayList<WirelessDeviceInfo> devices, ConnectionType type)
  {
    Log.d("MediaOutputActivity", String.format("onDevicesUpdate size: %d , type : %s", new Object[] { Integer.valueOf(devices == null ? 0 : devices.size()), type.name() }));
    // While scanOnFocus is set, the first update only clears the flag and asks for a list update
    // with flag 1; the devices it carries are not stored.
    if (this.activity.scanOnFocus)
    {
      this.activity.scanOnFocus = false;
      MessageUtil.sendMessageWithInt(107, 1, this.activity.engineCallback);
    }
    else if (devices != null)
    {
      // The list is cloned, so later additions or removals in the engine's list do not reach the
      // activity's copy. The device objects themselves are shared.
      this.activity.deviceList = ((ArrayList)devices.clone());
      MessageUtil.sendMessageWithInt(107, 0, this.activity.engineCallback);
    }
  }

  @Override
  public void onServiceReady(ConnectionType type)
  {
    Log.d("MediaOutputActivity", "\u001b[33m onServiceReady : \u001b[m" + type);
    // The type in the callback is only logged; readiness is checked on the activity as a whole.
    if (this.activity.isServiceReady())
      this.activity.onServiceReady();
    else
      Log.d("MediaOutputActivity", "service not ready");
  }

  @Override
  public void onDeviceStatusUpdate(DeviceStatus event, WirelessDeviceInfo info)
  {
    Log.d("MediaOutputActivity", "onDeviceSpecificStatusUpdate info : " + info + " , status = " + event);
    switch (event)
    {
    case BT_BONDING:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : BT_BONDING  \u001b[m");
      // Bonding ends the flow only while a Bluetooth connect is pending. In that case the
      // Bluetooth flag is cleared, focus is released, the pending device is dropped and the screen
      // closes.
      if ((this.activity.connectingDevice != null) && (ConnectionType.BlUETOOTH.equals(this.activity.connectingDevice.getType())))
      {
        WifiDisplayUtils.triggerTurnOnBt = false;
        this.activity.releaseAudioFocus();
        this.activity.connectingDevice = null;
        this.activity.finish();
      }
      break;
    case BT_SCAN_COMPLETE:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : BT_SCAN_COMPLETE  \u001b[m");
      // 101 restores the scan menu item and 111 schedules the next scan.
      MessageUtil.sendMessage(101, this.activity.engineCallback);
      MessageUtil.sendMessage(111, this.activity.engineCallback);
      break;
    case MEDIALINK_START_CONFIGURING:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : MEDIALINK_START_CONFIGURING  \u001b[m");
      this.activity.startMlhdConfiguringActivity();
      break;
    case MEDIALINK_PBC_ON:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : MEDIALINK_PBC_ON  \u001b[m");
      this.activity.startMlhdPbcActivity();
      break;
    case BLACK_FIRE_RENAME_DONE:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : BLACK_FIRE_RENAME_DONE  \u001b[m");
      // Rename completion and DLNA errors are only logged.
      break;
    case DLNA_ERROR:
      Log.d("MediaOutputActivity", "\u001b[33m onDeviceSpecificStatusUpdate : DLNA_ERROR  \u001b[m");
      break;
    default:
      break;
    }
  }
}
