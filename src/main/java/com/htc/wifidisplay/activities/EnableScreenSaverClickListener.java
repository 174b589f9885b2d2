/*
 * Dialog button handler that turns the screen saver on: it shows an uploading progress dialog,
 * sets the activity's screenSaverEnabled flag and uploads that value.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.R;

class EnableScreenSaverClickListener
  implements DialogInterface.OnClickListener
{
  final ScreenSaverSettingActivity activity;

  EnableScreenSaverClickListener(ScreenSaverSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.showProgressDialog(this.activity.getString(R.string.playback_settings_uploading_msg));
    // The field is set first so the stored state and the uploaded value match.
    this.activity.screenSaverEnabled = true;
    this.activity.uploadSettings(this.activity.screenSaverEnabled);
  }
}
