/*
 * Handler that reads a CONNECTING_TYPE from every incoming message's obj and asks AllPlayManager
 * to clear the current legacy device connection of that type.
 */
package com.htc.wifidisplay.engine.service.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class AllPlayManager$ClearConnectionDataHandler extends Handler {

    private String LOG_TAG = "ClearConnectionDataHandler";
    
    private AllPlayManager mAllPlayManager;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one.
     */
    public AllPlayManager$ClearConnectionDataHandler(AllPlayManager allPlayManager) {
        mAllPlayManager = allPlayManager;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d(LOG_TAG, " [handleMessage] - clear connection data ");
        // The cast throws ClassCastException if obj holds any other type; a null obj passes
        // through as a null type.
        AllPlayManager$CONNECTING_TYPE type = (AllPlayManager$CONNECTING_TYPE) msg.obj;
        
        mAllPlayManager.clearCurrentLegacyDeviceConnectionByType(type);
        super.handleMessage(msg);
    }
    
}
