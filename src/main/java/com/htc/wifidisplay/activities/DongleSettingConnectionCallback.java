package com.htc.wifidisplay.activities;

import android.os.Message;

import com.htc.wifidisplay.dongle.ConnectionEventListener;
import com.htc.wifidisplay.utilities.LogUtil;

/**
 * Turns connection events into handler messages. DongleSettingMessageHandler switches on arg1: 1
 * fetched, 2 fetch failed, 3 committed, 4 commit failed.
 */
class DongleSettingConnectionCallback implements ConnectionEventListener {
    final DongleSettingActivity activity;

    DongleSettingConnectionCallback(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingsFetched() {
        Message msg = new Message();
        msg.arg1 = 1;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onSettingsCommitted() {
        Message msg = new Message();
        msg.arg1 = 3;
        activity.handler.sendMessage(msg);
        LogUtil.logSeparator(activity.logTag);
    }

    @Override
    public void onFetchError(String description) {
        Message msg = new Message();
        msg.arg1 = 2;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onCommitError(String description) {
        Message msg = new Message();
        msg.arg1 = 4;
        activity.handler.sendMessage(msg);
        LogUtil.logSeparator(activity.logTag);
    }

    /**
     * The firmware check posts no message, so the handler gets no update for it.
     */
    @Override
    public void onFirmwareChecked() {
    }
};
