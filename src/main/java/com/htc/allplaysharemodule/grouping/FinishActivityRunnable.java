/*
 * Closes the given activity when run.
 */
package com.htc.allplaysharemodule.grouping;

import android.app.Activity;

class FinishActivityRunnable implements Runnable {

    final GroupDialogFragment fragment;
    final Activity activity;

    FinishActivityRunnable(GroupDialogFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A group activity decides for itself through finishIfStopped whether to close; any other
        // activity is finished at once.
        if (activity instanceof AllPlayGroupActivity) {
            ((AllPlayGroupActivity)activity).finishIfStopped();
        } else {
            activity.finish();
        }
    }

}
