/*
 * Logs each message's what code and returns false, so the Handler goes on to its default handling;
 * posted runnables bypass this callback.
 */
package com.htc.wifidisplay.engine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ScannerHandlerCallback implements  Handler.Callback{

    final Scanner scanner;
    
    ScannerHandlerCallback(Scanner scanner){
        this.scanner = scanner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.d("Scanner", " handleMessage msg.what:" + msg.what);
        return false;
    }

}
