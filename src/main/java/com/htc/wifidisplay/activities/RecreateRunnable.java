/*
 * ThemedActivity.onResume posts this to the decor view. It passes 4 to HtcCommonUtil.notifyChange
 * and then recreates the activity.
 */
package com.htc.wifidisplay.activities;

import com.htc.lib1.cc.util.HtcCommonUtil;

class RecreateRunnable implements Runnable {

    final ThemedActivity activity;

    RecreateRunnable(ThemedActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        HtcCommonUtil.notifyChange(activity.context, 4);
        activity.recreate();
    }
}
