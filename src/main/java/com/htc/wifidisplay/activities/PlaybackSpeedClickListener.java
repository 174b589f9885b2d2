/*
 * Single-choice dialog handler that maps rows 0, 1 and 2 to playback speed codes 1001, 1002 and
 * 1003 on the settings activity, which it reaches through the item click listener. It then closes
 * the dialog and refreshes the settings list so the new value shows.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

class PlaybackSpeedClickListener
  implements DialogInterface.OnClickListener
{
  final ScreenSaverItemClickListener listener;

  PlaybackSpeedClickListener(ScreenSaverItemClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Log.d("ScreenSaverSettingActivity", "user select playback speed " + which);
    switch (which)
    {
    case 0:
      this.listener.activity.playbackSpeed = 1001;
      break;
    case 1:
      this.listener.activity.playbackSpeed = 1002;
      break;
    case 2:
      this.listener.activity.playbackSpeed = 1003;
      break;
    // Any other index keeps the previous speed, but the dialog still closes and the list still
    // refreshes.
    default:
      break;
    }
    if (dialog != null)
      dialog.dismiss();
    if (this.listener.activity.settingsAdapter != null)
      this.listener.activity.settingsAdapter.notifyDataSetChanged();
  }
}
