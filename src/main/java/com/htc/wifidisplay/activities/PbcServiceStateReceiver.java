/*
 * Wraps each received broadcast into a what-1 message for PbcOnDongleHandler. The message's arg1
 * carries the service state read from the intent extra, or 0 when the extra is absent.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.htc.wifidisplay.utilities.WfdConstants;

class PbcServiceStateReceiver extends BroadcastReceiver
{
  final PbcOnDongleActivity activity;

  PbcServiceStateReceiver(PbcOnDongleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Message message = new Message();
    message.what = 1;
    message.arg1 = intent.getIntExtra(WfdConstants.wfdServiceStateChangeAction, 0);
    // Posting to the handler moves the state handling onto the handler's thread.
    this.activity.handler.sendMessage(message);
  }
}
