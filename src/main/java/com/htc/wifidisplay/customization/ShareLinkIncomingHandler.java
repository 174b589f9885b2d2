/*
 * Dispatches messages from a bound client by their what code. Code 1 stores the reply messenger,
 * initialises the engine and flags media output as in the foreground, and code 2 undoes those
 * three steps. Code 4 asks the service to disconnect, and any other code goes to the base Handler.
 */
package com.htc.wifidisplay.customization;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.utilities.FingerGestureUtil;

class ShareLinkIncomingHandler extends Handler {
    private static final String LOG_TAG = "KDDIShareLinkService";

    /**
     * Owning service; this handler writes its clientMessenger field and drives its engine start,
     * stop and disconnect methods.
     */
    final  KDDIShareLinkService service;

    ShareLinkIncomingHandler(KDDIShareLinkService sharegLinkService) {
        this.service = sharegLinkService;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d(LOG_TAG, String.format("IncomingHandler: %d", msg.what));
        switch (msg.what) {
            case 1:
                service.clientMessenger = msg.replyTo;
                service.initEngine();
                FingerGestureUtil.setMediaOutputInForeground(true);
                break;
            case 2:
                service.clientMessenger = null;
                service.deInitEngine();
                FingerGestureUtil.setMediaOutputInForeground(false);
                break;
            case 4:
                service.disconnectDevice();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
