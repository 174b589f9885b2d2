/*
 * Forwards the settings fetch and commit callbacks of a connection listener to the activity's
 * handler as messages that carry only arg1. The resulting UI work then runs in
 * AdvancedSettingHandler on the handler's thread.
 */
package com.htc.wifidisplay.activities;

import android.os.Message;

import com.htc.wifidisplay.dongle.ConnectionEventListener;
import com.htc.wifidisplay.utilities.LogUtil;

/**
 * Uses arg1 codes 1 to 4 for the same handler; onFirmwareChecked sends nothing.
 */
class AdvancedSettingListener implements ConnectionEventListener {

    final AdvancedSettingActivity activity;

    AdvancedSettingListener(final AdvancedSettingActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onSettingsFetched() {
        // A fresh Message is built per call with what left at 0. Code 1 makes the handler close
        // the dialog with switchDialog(0) and then call refreshFromDongle.
        final Message msg = new Message();
        msg.arg1 = 1;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onFetchError(String message) {
        // Code 2 makes the handler show dialog 3; the error text is not passed on.
        final Message msg = new Message();
        msg.arg1 = 2;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onSettingsCommitted() {
        // Code 3 makes the handler close the dialog and finish the activity.
        final Message msg = new Message();
        msg.arg1 = 3;
        activity.handler.sendMessage(msg);

        LogUtil.logSeparator(activity.logTag);
    }

    @Override
    public void onCommitError(String errorMessage) {
        // Code 4 makes the handler show dialog 4; errorMessage is dropped.
        final Message msg = new Message();
        msg.arg1 = 4;
        activity.handler.sendMessage(msg);

        LogUtil.logSeparator(activity.logTag);
    }

    @Override
    public void onFirmwareChecked() {
    }
}
