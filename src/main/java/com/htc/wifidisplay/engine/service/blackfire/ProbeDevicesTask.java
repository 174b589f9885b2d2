/*
 * Repeatedly asks the media controller to probe devices until the service clears mProbeDevices.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import com.renravio.MediaController;

class ProbeDevicesTask implements Runnable{
    final BlackfireService service;
    
    ProbeDevicesTask(BlackfireService blackfireService) {
        service = blackfireService;
    }

    @Override
    public void run() {
        // keep probing devices until mProbeDevices is cleared
        while(service.mProbeDevices){   
            BlackfireLog.d("BlackfireService", "postStartScan() : start to probe device...");
            MediaController.probeDevices(1);
            synchronized (service.mScan) {
                try {
                    // Waits up to 3000 ms per round. A notify on mScan ends the wait early, so a
                    // cleared flag is seen sooner. An interrupt is printed and the loop continues.
                    service.mScan.wait(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }           
        BlackfireLog.d("BlackfireService", "postStartScan() : start to probe device done....");
    }   
}
