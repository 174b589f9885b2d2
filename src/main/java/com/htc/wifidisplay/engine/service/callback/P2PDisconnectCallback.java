/*
 * Reports a P2P disconnect result to the remote callback using errorEvent alone, printing any
 * RemoteException.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

public class P2PDisconnectCallback extends EventCallback{
    int errorEvent;

    @Override
    public void broadcast() {
        try {
            callback.onDisconnectP2pResult(errorEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
