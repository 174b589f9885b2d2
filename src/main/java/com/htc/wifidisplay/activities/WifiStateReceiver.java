/*
 * Follows Wi-Fi state broadcasts for the media output screen. Wi-Fi enabled sets the
 * skip-Wi-Fi-check flag and, for a live broadcast, starts a scan if the activity is ready. Wi-Fi
 * disabled clears the flag, and other states change nothing.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class WifiStateReceiver extends BroadcastReceiver
{
  final MediaOutputActivity activity;

  WifiStateReceiver(MediaOutputActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The "wifi_state" extra and the values 1, 3 and default 4 are WifiManager's EXTRA_WIFI_STATE,
    // WIFI_STATE_DISABLED, WIFI_STATE_ENABLED and WIFI_STATE_UNKNOWN.
    int state = intent.getIntExtra("wifi_state", 4);
    boolean upToDate = !isInitialStickyBroadcast();
    Log.d("MediaOutputActivity", String.format("WifiStateReceiver state: %d, up to date: %b", new Object[] { Integer.valueOf(state), Boolean.valueOf(upToDate) }));
    if (3 == state)
    {
      this.activity.setSkipWifiCheck(true);
      // A sticky broadcast replayed at registration only sets the flag, so registering the
      // receiver does not by itself start a scan.
      if (upToDate)
        this.activity.scanIfReady();
    }
    else if (1 == state)
    {
      this.activity.setSkipWifiCheck(false);
    }
  }
}
