/*
 * Does the UI work for numbered messages: scan menu state, progress visibility, device list and
 * row refreshes, dialogs, toasts and onboarding. With no looper passed, it runs on the thread that
 * created it. Payloads come either in the data bundle under the keys "int" and "str" or as the
 * message object. When data is missing, a case falls back to a default or skips its work, and
 * unknown codes are ignored.
 */
package com.htc.wifidisplay.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

final class MediaOutputUiHandler extends Handler
{
  final MediaOutputActivity activity;

  MediaOutputUiHandler(MediaOutputActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    Log.d("MediaOutputActivity", this.activity.getActionName(message.what));
    switch (message.what)
    {
    case 101:
      // The menu item may be null before the options menu is created, so both scan states check it
      // first.
      if (this.activity.scanMenuItem != null)
      {
        this.activity.scanMenuItem.setTitle(R.string.menu_scan);
        this.activity.scanMenuItem.setEnabled(true);
      }
      break;
    case 102:
      if (this.activity.scanMenuItem != null)
      {
        this.activity.scanMenuItem.setTitle(R.string.menu_scanning);
        this.activity.scanMenuItem.setEnabled(false);
      }
      break;
    case 103:
      // 0 and 4 are the values Android's View uses for VISIBLE and INVISIBLE.
      this.activity.setProgressVisibility(0);
      break;
    case 104:
      this.activity.setProgressVisibility(4);
      break;
    case 107:
    {
      int updateFlag = 0;
      if (message.getData() != null)
        updateFlag = message.getData().getInt("int", 0);
      this.activity.updateDeviceList(updateFlag);
      break;
    }
    case 110:
      // Only a WirelessDeviceInfo payload refreshes a row; anything else is dropped.
      if ((message.obj != null) && ((message.obj instanceof WirelessDeviceInfo)))
        this.activity.refreshDevice((WirelessDeviceInfo)message.obj);
      break;
    case 111:
      this.activity.scheduleScan();
      break;
    case 112:
      if (message.getData() != null)
        this.activity.showConnectingDialog(message.getData().getString("str", ""));
      break;
    case 114:
      if (message.getData() != null)
      {
        String text = message.getData().getString("str", "");
        Log.d("MediaOutputActivity", "Show toast.." + text);
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity.getAppContext(), text, 1).show();
      }
      break;
    case 116:
      this.activity.dismissDialog();
      break;
    case 117:
      this.activity.showDownloadBoomSoundDialog();
      break;
    case 123:
      if (message.getData() != null)
      {
        String text = message.getData().getString("str", "");
        // When no status is given, onboarding starts with status 1.
        int status = message.getData().getInt("int", 1);
        this.activity.startOnboardingActivity(status, text);
      }
      break;
    default:
      break;
    }
  }
}
