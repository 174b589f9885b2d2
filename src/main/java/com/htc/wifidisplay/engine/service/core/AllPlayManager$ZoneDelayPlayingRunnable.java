/*
 * Runnable that starts asynchronous playback on the zone set by the caller, with results reported
 * through AllPlayManager's mAllPlayListener.
 */
package com.htc.wifidisplay.engine.service.core;

import com.qualcomm.qce.allplay.controllersdk.Zone;

class AllPlayManager$ZoneDelayPlayingRunnable implements Runnable {
    public Zone zone;

    private AllPlayManager mAllPlayManager;

    AllPlayManager$ZoneDelayPlayingRunnable (AllPlayManager outer) {   
        mAllPlayManager = outer;   
    }  
    
    @Override
    public void run() {
        
        // While zone is unset, the run does nothing.
        if (zone != null) {
            zone.playAsync(mAllPlayManager.mAllPlayListener);
        }
    }
}
