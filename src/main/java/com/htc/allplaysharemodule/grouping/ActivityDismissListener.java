/*
 * Clears the activity's progress dialog reference when that dialog is dismissed, then asks the
 * activity to finish if it is stopped.
 */
package com.htc.allplaysharemodule.grouping;

import android.content.DialogInterface;

import com.htc.allplaysharemodule.util.AllPlayLog;

/** finish the activity when the progress dialog is dismissed */
class ActivityDismissListener implements DialogInterface.OnDismissListener {

    final AllPlayGroupActivity activity;

    ActivityDismissListener(AllPlayGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared first so later checks on the activity see no live dialog.
        activity.progressDialog = null;
        if (AllPlayLog.enabled) {
            AllPlayLog.info(AllPlayGroupActivity.TAG, "onDismiss GroupProgressDialog, finish AllPlayGroupActivity.");
        }
        activity.finishIfStopped();
    }
}
