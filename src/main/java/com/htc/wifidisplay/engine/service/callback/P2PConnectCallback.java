/*
 * Reports the result of a P2P connect request, passing the IPlayer object and errorEvent to the
 * remote callback; RemoteException is printed, not rethrown.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

public class P2PConnectCallback extends EventCallback{
    int errorEvent;
    IPlayer player;
    @Override
    public void broadcast(){
        try {
            callback.onConnectP2pResult(player, errorEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
