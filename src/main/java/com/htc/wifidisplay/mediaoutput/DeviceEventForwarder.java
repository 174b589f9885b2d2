/*
 * Forwards device state callbacks onto the media output dialog's message handler, so their work
 * runs on that handler's thread. A state change that carries a device becomes message 108 with the
 * device, and one that carries only a display type becomes message 109 with that type.
 */
package com.htc.wifidisplay.mediaoutput;

import android.util.Log;

import com.htc.wifidisplay.utilities.DeviceStateListener;
import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.utilities.MessageUtil;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

final class DeviceEventForwarder implements DeviceStateListener {
        private static final String LOG_TAG = "MediaOutputDialog";

        final MediaOutputDialog dialog;

        DeviceEventForwarder(MediaOutputDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onDeviceStateChangedWithInfo(DisplayType displayType,
                WirelessDeviceInfo info) {
            // The log labels differ from the callback names; the message number is what
            // distinguishes the two events downstream.
            Log.d(LOG_TAG, "\u001B[33m onDeviceConnecting \u001B[m: " + info);
            MessageUtil.sendMessageWithObject(108, info,
                    dialog.messageHandler);
        }

        @Override
        public void onDeviceStateChanged(DisplayType type) {
            Log.d(LOG_TAG, "\u001B[31m onDeviceNotFound \u001B[m: "
                    + type.name());
            MessageUtil.sendMessageWithObject(109, type,
                    dialog.messageHandler);
        }
    }
