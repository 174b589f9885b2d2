/*
 * Single-choice dialog handler that maps rows 0 through 4 to the start-delay codes 2001 through
 * 2005 in startScreenSaverIn on the settings activity. It then closes the dialog and refreshes the
 * settings list.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

class StartScreenSaverClickListener
  implements DialogInterface.OnClickListener
{
  final ScreenSaverItemClickListener listener;

  StartScreenSaverClickListener(ScreenSaverItemClickListener listener)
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
      this.listener.activity.startScreenSaverIn = 2001;
      break;
    case 1:
      this.listener.activity.startScreenSaverIn = 2002;
      break;
    case 2:
      this.listener.activity.startScreenSaverIn = 2003;
      break;
    case 3:
      this.listener.activity.startScreenSaverIn = 2004;
      break;
    case 4:
      this.listener.activity.startScreenSaverIn = 2005;
      break;
    default:
      // Any other index keeps the previous delay, but the dialog still closes and the list still
      // refreshes.
      break;
    }
    if (dialog != null)
      dialog.dismiss();
    // The field is set before the adapter is notified so the redrawn list shows the new choice; a
    // null adapter is skipped.
    if (this.listener.activity.settingsAdapter != null)
      this.listener.activity.settingsAdapter.notifyDataSetChanged();
  }
}
