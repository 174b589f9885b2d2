/*
 * Handles service-state messages for the push-button setup screen. Only what 1 is acted on, and
 * the new state is in arg1. State 38 cancels the count-down, opens the configure-failed screen and
 * closes. State 48 opens the configuring screen, passing on whether this screen holds audio focus,
 * sets configuringStarted and closes.
 */
package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.htc.wifidisplay.utilities.DebugLog;
import com.htc.wifidisplay.utilities.MessageNames;
import com.htc.wifidisplay.utilities.WfdConstants;

class PbcOnDongleHandler extends Handler
{
  final PbcOnDongleActivity activity;

  /**
   * No looper is given, so it handles messages on the thread that created it.
   */
  PbcOnDongleHandler(PbcOnDongleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    int what = message.what;
    DebugLog.logValue(this.activity.logTag, "msg.what", Integer.valueOf(what));
    if (what == 1)
    {
      int state = message.arg1;
      DebugLog.logValue(this.activity.logTag, "nState = ", MessageNames.getMessageName(what, message.arg1));
      switch (state)
      {
      case 38:
        this.activity.cancelCountDown();
        // The count-down is cancelled first so its ticks stop before the screen closes.
        this.activity.startActivity(new Intent(WfdConstants.configureFailedInternalActivity));
        this.activity.finish();
        break;
      case 48:
      {
        Intent intent = new Intent(WfdConstants.startConfiguringActivity);
        intent.putExtra("extra_has_audio_focus", this.activity.hasAudioFocus);
        this.activity.startActivity(intent);
        this.activity.configuringStarted = true;
        this.activity.finish();
        break;
      }
      default:
        break;
      }
    }
  }
}
