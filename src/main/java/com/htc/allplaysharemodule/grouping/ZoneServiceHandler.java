/*
 * Runs service calls for the group activity on the looper it is given and passes the results to
 * the UI thread through runOnUiThread. Code 20001 switches the service to the zone in the message,
 * then opens now playing. Code 20002 finds the activity's zone among all zones, collects its lpcm
 * flag, leader, slaves and current playlist item, and hands them with the available players to
 * ShowGroupDialogRunnable. Both cases read activity.service when the message is handled and do
 * nothing without it.
 */
package com.htc.allplaysharemodule.grouping;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.allplaysharemodule.service.AllPlayService2;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.Iterator;
import java.util.List;

class ZoneServiceHandler extends Handler {

    final AllPlayGroupActivity activity;

    public ZoneServiceHandler(AllPlayGroupActivity activity, Looper looper) {
        super(looper);

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20001: { // switch zone
                AllPlayService2 service = activity.service;
                if (service == null) {
                    if (AllPlayLog.enabled) {
                        AllPlayLog.warning(AllPlayGroupActivity.TAG, "NONUI_MSG_SWITCH_ZONE, service is null");
                    }
                    break;
                }

                IZone zone = null;
                // A missing or wrongly typed object skips both the switch and the UI step.
                if (msg.obj instanceof IZone) {
                    zone = (IZone)msg.obj;
                }

                if (zone != null) {
                    if (AllPlayLog.enabled) {
                        AllPlayLog.debug(AllPlayGroupActivity.TAG, "service.switchZone(), zoneId: " + zone.getZoneId());
                    }
                    service.switchZone(zone.getZoneId());

                    // Posted only after switchZone returns, so the viewer opens after the service
                    // call.
                    activity.runOnUiThread(new SwitchZoneRunnable(this, zone)); // shift activity
                }
                break;
            }
            case 20002: { // load group info and show the group dialog
                AllPlayService2 service = activity.service;
                if (service == null) {
                    break;
                }

                boolean lpcm = false;
                IPlayer leaderPlayer = null;
                List<IPlayer> slavePlayers = null;
                int size = 0;

                List<IZone> allZone = service.getAllZoneList();
                if ((allZone != null) && (allZone.size() > 0)) {
                    IZone zone1 = null;
                    Iterator<IZone> iter = allZone.iterator();
                    // Linear search by zone id; if nothing matches, zone1 ends null because it is
                    // reset after each miss, and a null activity zone id never matches.
                    while (iter.hasNext()) {
                        zone1 = iter.next();
                        if ((zone1 != null) && (activity.zoneId != null) && activity.zoneId.equals(zone1.getZoneId())) {
                            break;
                        }
                        zone1 = null;
                    }
                    // With no matching zone the dialog still shows, with null leader and slaves
                    // and lpcm false.
                    if (zone1 != null) {
                        lpcm = zone1.isLPCM();
                        leaderPlayer = zone1.getLeadPlayer();
                        slavePlayers = zone1.getSlavePlayers();

                        List<IPlaylistItem> playlist = zone1.getPlaylistItems();
                        if( playlist != null){
                            size = playlist.size();
                        }
                    }
                }

                IPlaylistItem current;
                // The current item is requested only when the zone's playlist has items; an empty,
                // null or unmatched playlist gives a null current item.
                if (size > 0) {
                    current = service.getCurrentPlaylistItem(activity.zoneId);
                } else {
                    current = null;
                }

                List<IPlayer> availablePlayers = service.getAvailablePlayers();
                ShowGroupDialogRunnable group = new ShowGroupDialogRunnable(activity, current, leaderPlayer, slavePlayers,
                        availablePlayers, lpcm);
                activity.runOnUiThread(group);
                break;
            }
            default:
                break;
        }
    }
}
