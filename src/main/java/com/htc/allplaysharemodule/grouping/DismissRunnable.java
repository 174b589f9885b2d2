package com.htc.allplaysharemodule.grouping;

import android.app.Activity;

/**
 * Runs after a dismiss with no group change. AllPlayGroupActivity reloads its theme drawables, and
 * any other activity is finished.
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
            ctx.initThemeDrawables();
        } else {
            this.activity.finish();
        }
    }
}
