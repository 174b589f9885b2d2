package com.htc.allplaysharemodule.grouping;

import android.app.Activity;

/**
 * Runs after a dismiss with no group change. AllPlayGroupActivity finishes unless it is stopped
 * and will finish on restart; any other activity is finished.
 */
class DismissRunnable implements Runnable {
    final GroupDialogFragment dialog;
    final Activity activity;

    DismissRunnable(GroupDialogFragment dialog, Activity activity){
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity instanceof AllPlayGroupActivity){
            AllPlayGroupActivity ctx = (AllPlayGroupActivity)this.activity;
            ctx.finishActivityIfInForeground();
        } else {
            this.activity.finish();
        }
    }
}
