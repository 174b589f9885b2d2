/*
 * Runs on the UI thread after a zone switch: closes the activity's progress dialog if it is shown,
 * then opens the now-playing viewer for the zone, passing both its id and the zone itself.
 */
package com.htc.allplaysharemodule.grouping;

import android.content.Intent;

import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

class SwitchZoneRunnable implements Runnable {

    final ZoneServiceHandler handler;
    final IZone zone;

    SwitchZoneRunnable(ZoneServiceHandler handler, IZone zone) {
        this.handler = handler;
        this.zone = zone;
    }

    @Override
    public void run() {
        // Checked for null and showing so that a dialog already gone is not dismissed again.
        if ((handler.activity.progressDialog != null) && handler.activity.progressDialog.isShowing()) {
            handler.activity.progressDialog.dismiss();
        }

        if (AllPlayLog.enabled) {
            AllPlayLog.info(AllPlayGroupActivity.TAG, "NONUI_MSG_SWITCH_ZONE, enter now playing view and finish AllPlayGroupActivity.");
        }

        Intent nowPlayingIntent = new Intent("com.htc.intent.action.ALLPLAY_PLAYBACKVIEWER");
        nowPlayingIntent.putExtra("extra_zone_id", zone.getZoneId());
        nowPlayingIntent.putExtra("extra_zone", zone);
        handler.activity.startActivity(nowPlayingIntent);
    }

}
