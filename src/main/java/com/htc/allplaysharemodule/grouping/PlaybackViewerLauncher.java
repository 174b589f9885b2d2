/*
 * Runs on the UI thread after the service thread has switched zone: it closes the group activity's
 * progress dialog if still showing and starts the playback viewer for that zone.
 */
package com.htc.allplaysharemodule.grouping;

import android.content.Intent;

import com.htc.allplaysharemodule.log.Logger;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

class PlaybackViewerLauncher implements Runnable {
    final AllPlayGroupActivity.ServiceMessageHandler handler;
    final IZone zone;

    PlaybackViewerLauncher(AllPlayGroupActivity.ServiceMessageHandler h, IZone z) {
        this.handler = h;
        this.zone = z;
    }

    @Override
    public void run() {
        // Closing the dialog lets DismissHandler clear the field and finish the activity under its
        // stop rules while the viewer starts.
        if (this.handler.activity.progressDialog != null && this.handler.activity.progressDialog.isShowing()) {
            this.handler.activity.progressDialog.dismiss();
        }
        if (Logger.debugEnabled) {
            Logger.info(AllPlayGroupActivity.TAG, "NONUI_MSG_SWITCH_ZONE, enter now playing view and finish AllPlayGroupActivity.");
        }
        Intent intent = new Intent("com.htc.intent.action.ALLPLAY_PLAYBACKVIEWER");
        // The viewer gets both the zone id and the zone object itself.
        intent.putExtra("extra_zone_id", this.zone.getZoneId());
        intent.putExtra("extra_zone", this.zone);
        this.handler.activity.startActivity(intent);
    }
}
