/*
 * Restarts device discovery when the device list's scan button is tapped, doing the work on the
 * worker handler.
 */
package com.htc.wifidisplay.mediaoutput;

import android.util.Log;
import android.view.View;

import com.htc.wifidisplay.utilities.MessageUtil;

class ScanClickListener implements android.view.View.OnClickListener {
    final DeviceListShowListener showListener;

    ScanClickListener(DeviceListShowListener showListener) {
        this.showListener = showListener;
    }

    public void onClick(View v) {
        Log.d("MediaOutputDialog", "onClick scanButton, set isShowUpdateDevice true");
        // The service-ready flag is cleared so the restart waits for readiness again.
        showListener.dialog.scanRunning = true;
        showListener.dialog.serviceReadyFlag = false;
        // Drops a pending message 111, so scheduleTimeout does not run for the scan being
        // replaced.
        MessageUtil.removeMessages(111, showListener.dialog.messageHandler);
        // Stop (119) is queued before start (118) on the same handler, so discovery stops before
        // the new scan begins.
        MessageUtil.sendMessage(119, showListener.dialog.workerHandler);
        MessageUtil.sendMessage(118, showListener.dialog.workerHandler);
    }
}
