/*
 * Repeats device probing on its own thread while service.mProbeDevices stays true. Each pass calls
 * MediaController.probeDevices and then waits up to 3000 ms (30 * 100) on service.mScan. A notify
 * on mScan starts the next probe early, and clearing the flag ends the loop after the current
 * wait.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import com.renravio.MediaController;

class ProbeDevicesRunnable implements Runnable {

    private static final String TAG = "BlackfireService";

    final BlackfireService service;

    ProbeDevicesRunnable(BlackfireService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (service.mProbeDevices) {
            BlackfireLog.d(TAG, "start to probe device...");
            MediaController.probeDevices(1);
            synchronized (service.mScan) {
                try {
                    // An interrupt is logged and the loop goes on to check the flag again.
                    service.mScan.wait(30 * 100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        BlackfireLog.d(TAG, "start to probe device done....");

    }
}
