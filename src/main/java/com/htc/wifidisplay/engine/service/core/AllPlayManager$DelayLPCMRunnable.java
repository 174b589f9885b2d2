/*
 * Runnable carrying a zone, a media item and a pause flag, filled in by the caller, which it hands
 * to AllPlayManager.playLPCM when run.
 */
package com.htc.wifidisplay.engine.service.core;

import com.qualcomm.qce.allplay.controllersdk.MediaItem;
import com.qualcomm.qce.allplay.controllersdk.Zone;

class AllPlayManager$DelayLPCMRunnable implements Runnable {
    public Zone zone;
    public MediaItem item;

    public boolean shouldPause;

    private AllPlayManager mAllPlayManager;

    AllPlayManager$DelayLPCMRunnable (AllPlayManager outer) {   
        mAllPlayManager = outer;   
    }  
    
    @Override
    public void run() {
        // If either zone or item is still null, the run does nothing.
        if ((zone != null) && (item != null)) {
            mAllPlayManager.playLPCM(zone, item, shouldPause);
        }
    }
}
