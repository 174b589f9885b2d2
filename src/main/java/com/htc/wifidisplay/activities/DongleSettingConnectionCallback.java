package com.htc.wifidisplay.activities;

import android.os.Message;

import com.htc.wifidisplay.dongle.ConnectionEventListener;
import com.htc.wifidisplay.utilities.LogUtil;

/**
 * Turns connection events into handler messages. DongleSettingMessageHandler switches on arg1: 1
 * connected, 2 failed, 3 disconnected, 4 timeout.
 */
class DongleSettingConnectionCallback implements ConnectionEventListener {
    final DongleSettingActivity activity;

    DongleSettingConnectionCallback(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        Message msg = new Message();
        msg.arg1 = 1;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onDisconnected() {
        Message msg = new Message();
        msg.arg1 = 3;
        activity.handler.sendMessage(msg);
        LogUtil.logSeparator(activity.logTag);
    }

    @Override
    public void onConnectFailed(String description) {
        Message msg = new Message();
        msg.arg1 = 2;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onTimeout(String description) {
        Message msg = new Message();
        msg.arg1 = 4;
        activity.handler.sendMessage(msg);
        LogUtil.logSeparator(activity.logTag);
    }

    /**
     * Cancellation posts no message, so the handler gets no update for it.
     */
    @Override
    public void onCancelled() {
    }
};
