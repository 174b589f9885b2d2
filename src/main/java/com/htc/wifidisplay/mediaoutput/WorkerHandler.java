/*
 * Runs slow device work on the looper it is given, apart from the UI handler. Codes 118 and 119
 * start and stop discovery, 120 and 121 connect or disconnect the WirelessDeviceInfo in msg.obj,
 * and 122 resets the helper and then asks the UI handler to stop. Connect and disconnect requests
 * are logged and dropped when the object is missing or has no type.
 */
package com.htc.wifidisplay.mediaoutput;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageUtil;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

final class WorkerHandler extends Handler {

    final MediaOutputDialog dialog;

    public WorkerHandler(MediaOutputDialog dialogActivity, Looper looper) {
        // The looper decides which thread runs these calls; the caller supplies it.
        super(looper);
        dialog = dialogActivity;
    }

    public void handleMessage(Message msg) {
        Log.d("MediaOutputDialog", dialog.getMessageName(msg.what));
        switch (msg.what) {
        case 118:
                dialog.startScanIfReady();
            break;
        case 120:
            WirelessDeviceInfo info = null;
            if (msg.obj != null && (msg.obj instanceof WirelessDeviceInfo)) {
                info = (WirelessDeviceInfo) msg.obj;
            }

            if (info != null && (info.getType() != null)) {
                dialog.connectDevice(info);
            } else {
                Log.e("MediaOutputDialog", "skip connect info == null");
            }
            break;

        case 119:
            dialog.stopDiscovery();
            break;

        case 121:
            // The connect case declared info, so it is only reset here.
            info = null;
            if (msg.obj != null && (msg.obj instanceof WirelessDeviceInfo)) {
                info = (WirelessDeviceInfo) msg.obj;
            }

            if (info != null && (info.getType() != null)) {
                dialog.disconnectDevice(info);
            } else {
                Log.e("MediaOutputDialog", "skip disconnect info == null");
            }
            break;

        case 122:
            // Resets before queuing 115, so stop2() runs on the UI handler after the reset has
            // finished.
            dialog.resetHelper();
            MessageUtil.sendMessage(115, dialog.messageHandler);
            break;
        }
    }
}
