/*
 * Runs on the activity's thread and turns the HTTP outcome codes that ReleaseNoteHttpCallback
 * places in arg1 into the next step of the update flow. A finished check either starts the update
 * or shows the up-to-date dialog. A finished commit broadcasts the upgrade notice and closes the
 * activity, and either error shows the error dialog. The numbers passed to setDialogId are the
 * activity's dialog ids.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.utilities.LogUtil;

class ReleaseNoteHandler extends Handler {

    final ReleaseNoteDialogActivity dialogActivity;

    ReleaseNoteHandler(ReleaseNoteDialogActivity releasenotedialogactivity) {
        super();
        dialogActivity = releasenotedialogactivity;
    }

    public void handleMessage(Message message) {
        LogUtil.logSeparator(dialogActivity.logTag);
        LogUtil.logBegin(dialogActivity.logTag, "handleMessage()");
        LogUtil.logValue(
                dialogActivity.logTag,
                "HttpState",
                message.arg1);
        switch (message.arg1) {
            default:
                break;

            case 5: // '\005'

                // Code 5 means the check finished. Only the exact string "yes" counts as
                // available; any other non-null value shows the up-to-date dialog (9), and null
                // leaves the connecting dialog in place.
                if (dialogActivity.httpRequest.getFirmwareAvailable() != null) {
                    String isFirmwareUpdateAvailable =
                            dialogActivity.httpRequest.getFirmwareAvailable();
                    if (isFirmwareUpdateAvailable != null) {

                        boolean isAvailable = "yes".equals(
                                dialogActivity.httpRequest.getFirmwareAvailable());
                        LogUtil.logValue(
                                dialogActivity.logTag,
                                "isFirmwareUpdateAvailable",
                                isFirmwareUpdateAvailable);
                        Log.d(dialogActivity.logTag, "firmware available ? "+ isAvailable);

                        if (isAvailable)
                            dialogActivity.connectToUpdate();
                        else
                            dialogActivity.setDialogId(9);
                    }
                }
                break;

            case 6: // '\006'
                // A fetch error (6) and a commit error (8) both lead to the same error dialog
                // (12).
                dialogActivity.setDialogId(12);
                break;

            case 7: // '\007'

                LogUtil.logMessage(dialogActivity.logTag,
                                "Notify dongle firmware upgrade start.");
                // The broadcast is sent before setDialogId(0), which cancels the dialog and
                // finishes the activity.
                Intent n = new Intent("com.htc.wifidisplay.NOTIFY_DONGLE_FIRMWARE_UPGRADE");
                dialogActivity.sendBroadcast(n);
                Log.d(dialogActivity.logTag, "message_firmware_connect_to_update_complete finish ");
                dialogActivity.setDialogId(0);
                break;

            case 8: // '\b'
                dialogActivity.setDialogId(12);
                break;
        }
        LogUtil.logEnd(dialogActivity.logTag, "handleMessage()");
    }
}
