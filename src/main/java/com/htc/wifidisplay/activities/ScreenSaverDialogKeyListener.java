/*
 * Listens for keys on a dialog shown by ScreenSaverSettingActivity.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ScreenSaverDialogKeyListener
  implements DialogInterface.OnKeyListener
{
  final ScreenSaverSettingActivity activity;

  ScreenSaverDialogKeyListener(ScreenSaverSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // back key pressed: close the dialog and leave the settings screen
    if ((keyCode == 4) && (event.getAction() == 0))
    {
      // Action 0 is key-down, so only the press reacts and the key-up of the same press does not
      // finish a second time.
      if (dialog != null)
        dialog.dismiss();
      this.activity.finish();
    }
    // Returning false leaves the key unconsumed, so the dialog's own key handling still runs.
    return false;
  }
}
