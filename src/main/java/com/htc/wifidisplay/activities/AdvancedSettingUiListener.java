/*
 * Same relay pattern as AdvancedSettingListener, but for the firmware path. Each callback becomes
 * a Message with only arg1 set and is posted to the activity's handler, which reacts in its cases
 * 5 to 8.
 */
package com.htc.wifidisplay.activities;

import android.os.Message;

import com.htc.wifidisplay.dongle.ConnectionEventListener;
import com.htc.wifidisplay.utilities.LogUtil;

/**
 * Maps connection events to arg1 codes 5 to 8, the firmware path in AdvancedSettingHandler.
 * onSettingsFetched sends nothing.
 */
class AdvancedSettingUiListener implements ConnectionEventListener{

        final AdvancedSettingActivity activity;

        AdvancedSettingUiListener(final AdvancedSettingActivity activity_) {
            activity = activity_;
        }

        @Override
        public void onSettingsFetched() {
        }

        @Override
        public void onFetchError(String message) {
            // Code 6 makes the handler show dialog 12.
            final Message msg = new Message();
            msg.arg1 = 6;
            activity.handler.sendMessage(msg);
        }

        @Override
        public void onFirmwareChecked() {
            // Code 5 makes the handler read the dongle's firmware-available flag and choose dialog
            // 8 for "yes" or dialog 9 otherwise.
            final Message msg = new Message();
            msg.arg1 = 5;
            activity.handler.sendMessage(msg);

            LogUtil.logSeparator(activity.logTag);
        }

        @Override
        public void onCommitError(String errorMessage) {
            // Code 8 makes the handler show dialog 11.
            final Message msg = new Message();
            msg.arg1 = 8;
            activity.handler.sendMessage(msg);

            LogUtil.logSeparator(activity.logTag);
        }

        @Override
        public void onSettingsCommitted() {
            // Code 7 makes the handler broadcast the firmware upgrade notice and finish the
            // activity.
            final Message msg = new Message();
            msg.arg1 = 7;
            activity.handler.sendMessage(msg);

            LogUtil.logSeparator(activity.logTag);
        }
    }
