/*
 * Receives a zone result on the thread that created it and decides what the group activity does
 * next. If the progress dialog is still up, a result from now playing is forwarded with its zone
 * to the activity's non-UI handler; otherwise the dialog is dismissed. If the user already closed
 * the dialog, the activity is finished if stopped.
 */
package com.htc.allplaysharemodule.grouping;

import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

class ZoneResultHandler extends Handler {

    final AllPlayGroupActivity activity;

    /**
     * The no-argument Handler constructor binds to the current thread's looper, so this must be
     * built on a thread that has one.
     */
    ZoneResultHandler(AllPlayGroupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001: // zone result from service
                IZone zone = null;
                if (msg.obj instanceof Parcelable) {
                    zone = (IZone)msg.obj;
                }

                // the progress dialog is still showing, so the user waits for the result
                if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
                    if (activity.fromNowPlaying && (zone != null) && (activity.nonUiHandler != null)) {
                        if (AllPlayLog.enabled) {
                            AllPlayLog.info(AllPlayGroupActivity.TAG, "mIsFromAllPlayNowPlaying, switchZone and enter now playing view, zoneId: "
                                    + zone.getZoneId());
                        }
                        Message messsage = activity.nonUiHandler.obtainMessage(20001, zone);
                        activity.nonUiHandler.sendMessage(messsage);
                        // Returning skips the dismiss below, leaving the dialog showing.
                        return;
                    }
                    activity.progressDialog.dismiss();
                } else {
                    if (AllPlayLog.enabled) {
                        AllPlayLog.info(AllPlayGroupActivity.TAG, "user has cancel progress dialog");
                    }
                    activity.finishIfStopped();
                }
                break;
            default:
                break;
        }
    }
}
