/*
 * Handler callback for the default ScanController that logs each message code and returns false,
 * so the Handler's own handleMessage still runs.
 */
package com.htc.wifidisplay.engine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ScanHandlerCallback implements Handler.Callback {
	
    final ScanController owner;
    ScanHandlerCallback(ScanController instance) {
        owner = instance;
    }

	@Override
	public boolean handleMessage(Message msg) {
		Log.d("Scanner", " handleMessage msg.what:" + msg.what);
		return false;
	}

}
