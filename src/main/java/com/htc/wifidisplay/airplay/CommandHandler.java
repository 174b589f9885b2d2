/*
 * Serializes service work on one thread. Each message code maps to one AirplayService call.
 * msg.obj carries a uid string for connect and disconnect, or a StateChangeResult for state
 * changes.
 */
package com.htc.wifidisplay.airplay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CommandHandler extends Handler {
    private static final String TAG = "AirplayService";

    public static final int MSG_CONNECT = 0;
    public static final int MSG_DISCONNECT = 1;
    public static final int MSG_STATE_CHANGE = 2;

    final AirplayService service;

    CommandHandler(AirplayService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d(TAG, String.format("cmdHandler handleMessage: %d", msg.what));

        // Any other what value falls through the switch and is ignored.
        switch (msg.what) {
        case MSG_CONNECT:
            service.connect((String) msg.obj);
            break;
        case MSG_DISCONNECT:
            service.disconnect((String) msg.obj);
            break;
        case MSG_STATE_CHANGE:
            AirplayService.StateChangeResult result = (AirplayService.StateChangeResult) msg.obj;
            service.handleConnectionResult(result.getState(), result.getReason());
            break;
        }
    }
}
