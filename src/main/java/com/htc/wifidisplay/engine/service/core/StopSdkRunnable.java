/*
 * Runnable that calls stop() on the static AllPlayManager.mPlayerManager only when
 * getPlayerManager returns non-null and the manager reports it is started.
 */
package com.htc.wifidisplay.engine.service.core;

import android.util.Log;

class StopSdkRunnable implements Runnable {

    private AllPlayManager mAllPlayManager;
    
    StopSdkRunnable (AllPlayManager outer) {   
        mAllPlayManager = outer;   
    }  
    
    @Override
    public void run() {
        
        // Two guards apply: a null result here or an unstarted manager each log a warning and
        // return without calling stop().
        if (mAllPlayManager.getPlayerManager(AllPlayManager.mAppContext) != null) {
            
            if (AllPlayManager.mPlayerManager.isStarted()) {
                Log.d(AllPlayManager.LOG_TAG, "[stopAllPlaySDKRunnable] PlayerManager.stop()");
                AllPlayManager.mPlayerManager.stop();
            } else {
                Log.w(AllPlayManager.LOG_TAG, "[stopAllPlaySDKRunnable] PlayerManager not started. "
                        + "Not trigger stop.");
            }
        } else {
            Log.w(AllPlayManager.LOG_TAG, "[stopAllPlaySDKRunnable] PlayerManager is null. "
                    + "Not trigger stop.");
        }
    }
}
