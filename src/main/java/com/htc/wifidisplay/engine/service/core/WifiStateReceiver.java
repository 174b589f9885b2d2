/*
 * Each broadcast triggers a fresh AllPlayUtils.isNetworkAvailable check with the receiving
 * context; the result is only logged, and nothing is stored or forwarded.
 */
package com.htc.wifidisplay.engine.service.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;

/**
 * Broadcast receiver used by AllPlayManager. Logs whether the network is available.
 */
class WifiStateReceiver extends BroadcastReceiver {
    
    private AllPlayManager mAllPlayManager;
    
    WifiStateReceiver (AllPlayManager outer) {   
        mAllPlayManager = outer;   
    }  
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        // The check ignores the intent's action and extras, so every broadcast this receiver is
        // registered for produces exactly one debug line.
        if (!AllPlayUtils.isNetworkAvailable(context)) {
            Log.d(AllPlayManager.LOG_TAG, " [registerWifiStateReceiver] " 
                                                + "network not available");
        } else {
            Log.d(AllPlayManager.LOG_TAG, " [registerWifiStateReceiver] "
                                                + "network available");
        }
    }
}
