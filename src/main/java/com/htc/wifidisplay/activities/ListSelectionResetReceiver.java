/*
 * Broadcast receiver that scrolls the media output activity's device list back to its first row
 * whenever a broadcast it is registered for arrives.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ListSelectionResetReceiver extends BroadcastReceiver
{
  final MediaOutputActivity activity;

  ListSelectionResetReceiver(MediaOutputActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The list view may not exist yet, in which case the broadcast is ignored.
    if (this.activity.deviceListView != null)
      this.activity.deviceListView.setSelection(0);
  }
}
