/*
 * Runnable that calls AllPlayManager.startAllPlaySDK when run, so the start can be posted to a
 * handler or thread.
 */
package com.htc.wifidisplay.engine.service.core;

class StartSdkRunnable implements Runnable {
    
    private AllPlayManager mAllPlayManager;
    
    StartSdkRunnable (AllPlayManager outer) {   
        mAllPlayManager = outer;   
    }  
    @Override
    public void run() {
        mAllPlayManager.startAllPlaySDK();
    }
}
