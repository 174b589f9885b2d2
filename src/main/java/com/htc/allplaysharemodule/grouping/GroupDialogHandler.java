/*
 * Performs zone deletion and zone editing against the AllPlay service on the looper the handler is
 * built with. The fragment supplies both the service and the zone id, and both are read when each
 * message is handled rather than when it was sent. Messages are dispatched by code: 20001 deletes
 * the zone, and 20002 edits it with the player list carried in the message object.
 */
package com.htc.allplaysharemodule.grouping;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.allplaysharemodule.service.AllPlayService2;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

/**
 * runs delete/edit zone requests in a non-UI thread
 *
 */
public class GroupDialogHandler extends Handler {
    final GroupDialogFragment fragment;

    private static final String TAG = GroupDialogFragment.class.getSimpleName();

    public GroupDialogHandler(GroupDialogFragment fragment, Looper looper){
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        AllPlayService2 allPlayService = null;
        allPlayService = fragment.getAllPlayService();

        // Without a service every message is dropped silently, including queued edits.
        if(allPlayService == null){
            return;
        }

        switch (msg.what) {
            case 20001: // delete zone
                allPlayService.deleteZone(fragment.zoneId);

                if (AllPlayLog.enabled) {
                    AllPlayLog.debug(TAG, "delete zone, zoneId: " + fragment.zoneId);
                }
                break;
            case 20002: // edit zone
                List<IPlayer> newPlayers = null;

                // An edit whose object is null or not a list is ignored; the generic cast is
                // unchecked, so element types are not verified here.
                if (msg.obj instanceof List<?>) {
                    try{
                        newPlayers = (List<IPlayer>)msg.obj;
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                if (newPlayers != null) {
                    allPlayService.editZone(fragment.zoneId, newPlayers);
                    if (AllPlayLog.enabled) {
                        AllPlayLog.debug(TAG, "edit zone, zoneId: " + fragment.zoneId);
                    }
                }
                break;
            default:
                break;
        }

    }
}
