/*
 * Handler whose messages run on the Looper given at construction; it holds the AllPlayManager
 * passed in alongside that Looper.
 */
package com.htc.wifidisplay.engine.service.core;

import android.os.Handler;
import android.os.Looper;

public class AllPlayManager$AllPlayHandler extends Handler {

    private String LOG_TAG = "AllPlayHandler";

    private AllPlayManager mAllPlayManager;
    
    public AllPlayManager$AllPlayHandler(AllPlayManager allPlayManager, Looper looper) {
        // super(looper) binds message delivery to that Looper's thread rather than to the
        // constructing thread.
        super(looper);
        mAllPlayManager = allPlayManager;   
    }
}
